/*
 * Shows one of two panels from the same layout, chosen by type: an index carousel of every item's
 * index ad, or a completion panel built from the first item. Carousel clicks go through
 * AdImageListener and completion clicks through onClick; both open GroupWebActivity with a URL
 * under the key BUNDLE2 and then dismiss. The completion panel can also spin a ring image, and its
 * animator is kept in roundAnimator so onStart and onStop can restart and cancel it.
 */
package com.garberen.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberen.R;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.bean.group.GroupWebActivityBean.ReturnDataBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AsyncImageLoader;
import com.garberen.widght.discover.ImageCycleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupWebDialog extends Dialog implements View.OnClickListener {
    Context context;
    private String completeUrl;
    private ImageCycleView cycleView;
    /**
     * Shared with AdImageListener, which indexes it by carousel position, so its order must match
     * adImages.
     */
    List<ReturnDataBean> items;
    private ArrayList<String> adImages = new ArrayList();
    private String type;
    private ObjectAnimator roundAnimator;

    public GroupWebDialog(Context context, String type, List<ReturnDataBean> items) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.items = items;
        this.type = type;
    }

    /**
     * With an empty items list nothing is bound, so completeUrl stays null and a click starts
     * GroupWebActivity with a null URL.
     */
    public void showCompleteView() {
        findViewById(R.id.iv_complete_close).setOnClickListener(new CompleteCloseListener(this));
        ImageView imgView = (ImageView) findViewById(R.id.img_complete);
        imgView.setOnClickListener(this);
        findViewById(R.id.tv_link).setOnClickListener(this);
        ImageView iv_round = (ImageView) findViewById(R.id.iv_round);
        if (this.items.size() > 0) {
            ReturnDataBean bean = this.items.get(0);
            String showflash = bean.getShowflash();
            // Only the exact string 1 turns the ring on; it then rotates 360 degrees every 5000
            // ms, linearly and without end.
            if ("1".equals(showflash)) {
                iv_round.setVisibility(View.VISIBLE);
                final ObjectAnimator animator = ObjectAnimator.ofFloat(iv_round, "rotation", new float[]{0.0f, 360.0f});
                animator.setDuration(5000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                this.roundAnimator = animator;
            }
            String adUrl = bean.getComletead();
            this.completeUrl = bean.getCompleteurl();
            AsyncImageLoader.getInstance(this.context).display(adUrl, imgView);
        }
    }

    public void showIndexView() {
        findViewById(R.id.iv_close).setOnClickListener(new IndexCloseListener(this));

        this.cycleView = (ImageCycleView) findViewById(R.id.ad_view1);
        this.cycleView.requestFocus();
        // Appends each item's index ad in list order, so carousel position n shows items.get(n).
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            this.adImages.add(((ReturnDataBean) it.next()).getIndexad());
        }
        this.cycleView.setImageResources(this.adImages, new AdImageListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_complete || v.getId() == R.id.tv_link) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE2", this.completeUrl);
            ActivityNavigator.startActivity(this.context, GroupWebActivity.class, bundle);
            dismiss();
        }
    }

    /**
     * On the first show, onCreate has already started the animator, so isStarted() is true and
     * this step is skipped. After onStop cancels it, the next show restarts it from the beginning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.roundAnimator != null && !this.roundAnimator.isStarted()) {
            this.roundAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        if (this.roundAnimator != null) {
            this.roundAnimator.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_ad_layout);
        LinearLayout indexLay = (LinearLayout) findViewById(R.id.layout_index);
        RelativeLayout completeLay = (RelativeLayout) findViewById(R.id.layout_complete);
        // type must be non-null; any value other than the two names below wires no listeners and
        // leaves both panels as the layout defines them.
        if (this.type.equals("GROUP_WEB_INDEX")) {
            indexLay.setVisibility(View.VISIBLE);
            completeLay.setVisibility(View.GONE);
            showIndexView();
        } else if (this.type.equals("GROUP_WEB_COMPLETE")) {
            indexLay.setVisibility(View.GONE);
            completeLay.setVisibility(View.VISIBLE);
            showCompleteView();
        }
    }
}
