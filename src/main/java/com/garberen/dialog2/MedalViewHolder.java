/*
 * Popup that shows one medal. bind looks up the status, icon, name, description, score and count
 * views in the given content view and wires the circle image and rules bar, and bindMedal then
 * fills those views from a MedalsBean. bindMedal writes into fields that bind sets, so bind must
 * have run first. getLayout names the layout this popup uses.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.MedalsBean;
import com.garberen.util.AnimationHelper;
import com.garberen.util.DateUtils;

public class MedalViewHolder extends BasePopupWindow{

    private ImageView iconView;
    private TextView statusText;
    private TextView nameText;
    private TextView descriptionText;
    private TextView scoreText;
    private TextView countText;
    private LinearLayout bottomBar;
    private Context context;

    public MedalViewHolder(Context context, View parent) {
        super(context, parent);
        this.context = context;
    }

    @Override
    public void bind(Context context, View contentView) {
        statusText = (TextView) contentView.findViewById(R.id.status);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        nameText = (TextView) contentView.findViewById(R.id.name);
        descriptionText = (TextView) contentView.findViewById(R.id.description);
        scoreText = (TextView) contentView.findViewById(R.id.score);
        countText = (TextView) contentView.findViewById(R.id.count);
        ImageView circleView = (ImageView) contentView.findViewById(R.id.circle);
        // Starts the helper's continuous animation on the circle image with the argument 10000,
        // and forwards clicks on the circle through DelegateClickListener.
        AnimationHelper.spinContinuously(circleView,10000);
        circleView.setOnClickListener(new DelegateClickListener(this));
        bottomBar = (LinearLayout) contentView.findViewById(R.id.layrules);
        bottomBar.setOnClickListener(new MedalRuleClickListener(MedalViewHolder.this));
    }

    /**
     * A null bean is shown as an unearned medal with empty texts and a score and count of "0". A
     * status of "0" selects the not-earned label; any other status shows the gain time formatted
     * as yyyy.MM.dd. For example, score "5" and count "12" display "+5" and "12" followed by the
     * count suffix.
     */
    public void bindMedal(boolean showBar, MedalsBean bean) {
        String status;
        String dateString;
        String icon;
        String name;
        String description;
        String score;
        String count;
        if(bean!=null){
            status=bean.getGet();
            dateString= DateUtils.formatTimestampWithPattern("yyyy.MM.dd",bean.getGettime());
            icon=bean.getIcon();
            name=bean.getName();
            description=bean.getDes();
            score=bean.getScore();
            count=bean.getNumber();
        }else{
            status="0";
            dateString="";
            icon="";
            name="";
            description="";
            score="0";
            count="0";
        }
        statusText.setText("0".equals(status)?"-   未获得   -":"-   " + dateString + "获得勋章   -");
        com.garberen.util.glide.GlideImageLoader.loadWithPlaceholder(context, icon,R.mipmap.home25,iconView);
        nameText.setText("“ " + name + " ”");
        descriptionText.setText(description);
        scoreText.setText("+" + score);
        countText.setText(count + "人获得该勋章");
        // This only ever hides the bar; passing true later does not show it again on this
        // instance.
        if(!showBar) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_integral_medal;
    }

}
