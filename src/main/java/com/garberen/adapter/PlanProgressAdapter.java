/*
 * Renders a training plan progress list with three row kinds: a title row showing whether a plan
 * is running, a progress card, and a middle row with no bound data. Title and card rows both cast
 * their item to PlanSynchronizationPidsBean, so items of those types must hold that bean.
 */
package com.garberen.adapter;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.MultiTypeAdapter;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.MathUtil;

import java.util.List;

public class PlanProgressAdapter extends MultiTypeAdapter {

    private Context context4;

    public PlanProgressAdapter(Context context, List<RecycleViewItemData> dataList) {
        super(context, dataList);
        this.context4 = context;
    }

    @Override
    protected int getLayoutIdType0() {
        return R.layout.item_plan_progress_title;
    }

    @Override
    protected int getLayoutIdType2() {
        return R.layout.item_plan_progress_middle;
    }

    @Override
    protected int getLayoutIdType1() {
        return R.layout.item_plan_progress;
    }

    @Override
    protected void bindType0(ViewHolderType0 holder, Object bean) {
        PlanSynchronizationPidsBean item = (PlanSynchronizationPidsBean) bean;
        TextView textView = (TextView) holder.findView(R.id.tv_state);
        // Only a state of "1" shows 进行中 (in progress) in one color. Any other value, null
        // included, shows 已结束 (ended) in another color.
        if ("1".equals(item.getState())) {
            textView.setText("进行中");
            textView.setTextColor(ActivityNavigator.getColor(context4, R.color.cf3b60a));
        } else {
            textView.setText("已结束");
            textView.setTextColor(ActivityNavigator.getColor(context4, R.color.c0f5253));
        }
    }

    @Override
    protected void bindType1(ViewHolderType1 holder, Object bean) {
        PlanSynchronizationPidsBean item = (PlanSynchronizationPidsBean) bean;
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_total_km, MathUtil.integerPart(item.getDistance()));
        holder.setText(R.id.tv_time, item.getGapTime());
        ProgressBar progressBar = (ProgressBar) holder.findView(R.id.progress_bar);
        // The percent is complete divided by sum times 100, computed in float. For example,
        // complete 3 of sum 8 gives 37.5: the bar, with a max of 100, gets the truncated 37 and
        // the label shows 37.5%.
        float percent = new Float(Float.valueOf(item.getComplete())) / new Float(Float.valueOf(item.getSum())) * 100;
        progressBar.setMax(100); //设置最大值
        progressBar.setProgress((int) percent);
        holder.setText(R.id.tv_number, String.valueOf(item.getComplete()));
        // Shows the total and the skipped-day count, for example "/8 (跳过2天)", where 跳过 means
        // skipped.
        holder.setText(R.id.tv_total, "/" + item.getSum() + " (跳过" + item.getUndone() + "天)");
        holder.setText(R.id.tv_percent, MathUtil.formatOneDecimal(percent) + "%");
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.ll_item);
        // The background follows the plan name, and both naming styles (for example 初级燃脂跑 and
        // 减脂-低级) map to the same image. An unlisted name keeps the layout's background, and a null
        // name throws NullPointerException from the string switch.
        switch (item.getName()) {
            case "入门健步快走": {
                relativeLayout.setBackgroundResource(R.mipmap.home_run_input);
                break;
            }
            case "初级燃脂跑": case "减脂-低级": {
                relativeLayout.setBackgroundResource(R.mipmap.home_run_ji);
                break;
            }
            case "进阶燃脂跑": case "减脂-中级": case "减脂-中等": {
                relativeLayout.setBackgroundResource(R.drawable.img_plan_middle_fat_burn);
                break;
            }
            case "高效燃脂跑": case "减脂-高级": {
                relativeLayout.setBackgroundResource(R.mipmap.home_run_fat);
                break;
            }
            case "初级热身跑": case "心肺-低级": {
                relativeLayout.setBackgroundResource(R.mipmap.home_run_new_ope);
                break;
            }
            case "强化健身跑": case "心肺-中级": case "心肺-中等": {
                relativeLayout.setBackgroundResource(R.mipmap.home_run_zhong);
                break;
            }
            case "疯狂健身跑": case "心肺-高级": {
                relativeLayout.setBackgroundResource(R.mipmap.home_run_senior);
                break;
            }
        }
    }

    /**
     * Middle rows bind nothing, so their layout is shown as inflated.
     */
    @Override
    protected void bindType2(ViewHolderType2 holder, Object bean) {

    }
}
