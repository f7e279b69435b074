/*
 * Binds a list of body-measurement rows mixed with header rows. Type-zero items are Strings shown
 * as a time header. Type-one items are MeasureDataBean records that show weight, BMI, fat and
 * muscle, each with a rated label. The constructor reads the person from FocusApi.getPerson once
 * to fix gender, age and height, and every row's ratings use those stored values, so an existing
 * adapter does not see later profile changes. Record-row clicks reach callers through
 * OnItemClickListener, wrapped in a RecordRowClickListener.
 */
package com.garberen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.PersonBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class BodyMeasureAdapter extends TwoTypeAdapter {

    /**
     * Passed to BodyIndexUtil.classifyByRange when fat and muscle are rated.
     */
    private Context context3;
    private int age;
    private float height;
    private int gender;
    private List<RecycleViewItemData> items2 = new ArrayList<>();

    public BodyMeasureAdapter(Context context, List<RecycleViewItemData> items) {
        super(context, items);
        this.context3 = context;
        this.items2 = items;
        PersonBean personBean = FocusApi.getPerson();
        // Gender is held as a string on the profile; Integer.valueOf throws NumberFormatException
        // if it is not a whole number.
        this.gender = Integer.valueOf(personBean.getGender());
        this.age = DateUtils.getAge(personBean.getBirthday());
        // The profile height is divided by 100 before BMI squares it; e.g. "175" gives 1.75f.
        this.height = (Float.valueOf(personBean.getHeight())) / 100.f;
    }

    /**
     * 记录行点击. part 是行内被点的部分, 0 为整行 (记录行唯一可点的部分); data 为该行的条目.
     */
    public interface OnItemClickListener {
        void onItemClick(int part, RecycleViewItemData data);
    }

    /** 同 setItems */
    public void setData(List<RecycleViewItemData> items) {
        setItems(items);
    }

    /** 记录行 (类型1) 的点击; 须在列表首次布局之前设置 */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The caller's listener is wrapped together with this adapter and handed to the base class
        // as the type-one click handler, so only record rows get it.
        setTypeOneClickListener(new RecordRowClickListener(this, listener));
    }

    /** 某位置的条目 */
    RecycleViewItemData itemAt(int position) {
        // Package-private lookup into the base class's items list; an out-of-range position throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    protected int getLayoutIdTypeOne() {
        return R.layout.recyclerview_item_type24;
    }

    @Override
    protected int getLayoutIdTypeZero() {
        return R.layout.recyclerview_item_type23;
    }

    @Override
    protected void bindTypeOne(ViewHolderTypeOne holder, Object data) {
        // Record rows must carry a MeasureDataBean; any other data makes this cast throw
        // ClassCastException.
        MeasureDataBean entry = (MeasureDataBean) data;
        double weight = entry.getWeight();
        double axunge = entry.getAxunge();
        double muscle = entry.getMuscle();

        LinearLayout wholeLine = (LinearLayout) holder.findView(R.id.whole_line);
        // isShowLine true picks the _gone image and false the _visible one; both branches set a
        // background, so a recycled row never keeps its previous one.
        if (entry.isShowLine()) {
            wholeLine.setBackgroundResource(R.mipmap.line_body_measure_gone);
        } else {
            wholeLine.setBackgroundResource(R.mipmap.line_body_measure_visible);
        }
        RelativeLayout noFatRl = (RelativeLayout) holder.findView(R.id.rl_fat_nohave);
        RelativeLayout fatRl = (RelativeLayout) holder.findView(R.id.rl_fat_have);
        RelativeLayout noMuscleRl = (RelativeLayout) holder.findView(R.id.rl_muscle_nohave);
        RelativeLayout muscleRl = (RelativeLayout) holder.findView(R.id.rl_musle_have);

        holder.setText(R.id.tv_weight, MathUtil.formatOneDecimal(weight));
        // BMI is weight over height squared; e.g. 70 with a height of 1.75 gives 70 / 3.0625 ≈
        // 22.86. A stored height of 0 makes the result Infinity or NaN.
        double bmi = weight / (height * height);
        int levelBmi = BodyIndexUtil.classifyBmi(bmi);
        // Only levels 1 to 4 set a label and colour; any other level writes nothing, so tv_bmi
        // keeps what it already held.
        switch (levelBmi) {
            case 1:
                bindIndicator(holder, R.id.tv_bmi, "偏瘦", R.color.color_5ade9d);
                break;
            case 2:
                bindIndicator(holder, R.id.tv_bmi, "标准", R.color.color_48d9ea);
                break;
            case 3:
                bindIndicator(holder, R.id.tv_bmi, "过重", R.color.color_ff5959);
                break;
            case 4:
                bindIndicator(holder, R.id.tv_bmi, "肥胖", R.color.color_ff0000);
                break;
        }

        // An exact 0 means no fat reading: the placeholder layout is shown and no rating is
        // computed.
        if (axunge == 0) {
            noFatRl.setVisibility(View.VISIBLE);
            fatRl.setVisibility(View.GONE);
        } else {
            noFatRl.setVisibility(View.GONE);
            fatRl.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_fat, MathUtil.formatOneDecimal(axunge));
            // The fat rating depends on the stored gender and age as well as the value; the "fat"
            // key names which measure classifyByRange rates.
            int levelFat = BodyIndexUtil.classifyByRange(this.context3, gender, age, axunge, "fat");
            switch (levelFat) {
                case 1:
                    bindIndicator(holder, R.id.tv_fat_standard, "偏瘦", R.color.color_5ade9d);
                    break;
                case 2:
                    bindIndicator(holder, R.id.tv_fat_standard, "标准", R.color.color_48d9ea);
                    break;
                case 3:
                    bindIndicator(holder, R.id.tv_fat_standard, "偏胖", R.color.color_ff5959);
                    break;
                case 4:
                    bindIndicator(holder, R.id.tv_fat_standard, "肥胖", R.color.color_ff0000);
                    break;
            }
        }

        // Same placeholder rule as fat. Muscle uses three levels here, and any other level writes
        // nothing.
        if (muscle == 0) {
            noMuscleRl.setVisibility(View.VISIBLE);
            muscleRl.setVisibility(View.GONE);
        } else {
            noMuscleRl.setVisibility(View.GONE);
            muscleRl.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_muscle, MathUtil.formatOneDecimal(muscle));
            int levelMuscle = BodyIndexUtil.classifyByRange(this.context3, gender, age, muscle, "muscle");
            switch (levelMuscle) {
                case 1:
                    bindIndicator(holder, R.id.tv_musle_muscle_standard, "低", R.color.color_5ade9d);
                    break;
                case 2:
                    bindIndicator(holder, R.id.tv_musle_muscle_standard, "标准", R.color.color_48d9ea);
                    break;
                case 3:
                    bindIndicator(holder, R.id.tv_musle_muscle_standard, "高", R.color.color_ff5959);
                    break;
            }
        }
    }


    /**
     * Writes the label and the colour resource id for one rating view through the holder.
     */
    private void bindIndicator(ViewHolderTypeOne holder, int textViewId, String text, int colorId) {
        holder.setText(textViewId, text);
        holder.setTextColor(textViewId, colorId);
    }

    @Override
    protected void bindTypeZero(ViewHolderTypeZero holder, Object item) {
        // Header items are Strings and are shown as given.
        holder.setText(R.id.tv_time, (String)item);
    }
}
