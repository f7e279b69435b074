/*
 * Fills the generate-complete screen from a fetched plan detail. The title and a coach background
 * are chosen from the plan name. Each detail entry is stamped with the screen's uid and the plan
 * id, added to the screen, stored in its details list and saved through the repository, while a
 * calorie total is summed. The screen then shows the last entry's date, a day count, the calorie
 * total and binds the expandable list. Loading is shown before the request and hidden on every
 * outcome.
 */
package com.garberen.activity.plan;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.PlanDetailBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class GenerateCompletePlanCallback extends BaseCallback<PlanDetailBean> {
    final GenerateCompletePlayActivity outerActivity;

    GenerateCompletePlanCallback(GenerateCompletePlayActivity generateCompletePlayActivity) {
        outerActivity = generateCompletePlayActivity;
    }

    @Override
    public void onRequestBefore() {
        outerActivity.showLoading();
    }

    @Override
    public void onSuccess(Response response, PlanDetailBean data) {
        outerActivity.hideLoading();
        if (data != null){
            String plan_name = data.getName();
            outerActivity.titleView.setText(plan_name);
            // A name outside these seven cases leaves the background unchanged, and a null name
            // throws, because a string switch needs a value.
            switch (plan_name) {
                case "初级燃脂跑":
                    outerActivity.tipLayout.setBackgroundResource(R.drawable.img_jiaolian_chujiranzhi);
                    break;
                case "高效燃脂跑":
                    outerActivity.tipLayout.setBackgroundResource(R.drawable.img_jiaolian_gaoxiaoranzhi);
                    break;
                case "进阶燃脂跑":
                    outerActivity.tipLayout.setBackgroundResource(R.drawable.img_jiaolian_jinjieranzhi);
                    break;
                case "入门健步快走":
                    outerActivity.tipLayout.setBackgroundResource(R.drawable.img_jiaolian_rumenjianbu);
                    break;
                case "强化健身跑":
                    outerActivity.tipLayout.setBackgroundResource(R.drawable.img_jiaolian_qianghua);
                    break;
                case "初级热身跑":
                    outerActivity.tipLayout.setBackgroundResource(R.drawable.img_jiaolian_chujireshen);
                    break;
                case "疯狂健身跑":
                    outerActivity.tipLayout.setBackgroundResource(R.drawable.img_jiaolian_fengkuan);
                    break;
                default:
                    break;
            }

            String plan_id = data.getPid();
            List<List<PlanDetailInfoBean>> details = data.getDetails();
            // Sum over every entry of each speed value times that entry's time scale, rounded to
            // two decimals for display below.
            float calorie = 0;
            for(int i=0; i<details.size(); i++){
                List<PlanDetailInfoBean> item_detail = details.get(i);
                for (PlanDetailInfoBean detailBean : item_detail){
                    detailBean.setUid(outerActivity.uid);
                    detailBean.setPid(plan_id);
                    outerActivity.addDetail(detailBean);
                    outerActivity.details.add(detailBean);
                    outerActivity.planRepository.savePlanDetail(detailBean);

                    // The scale is the entry's time divided by 15 and by 3600. For example, a time
                    // of 5400 gives 0.1, so speeds 6 and 8 add 0.6 + 0.8 = 1.4.
                    float scale = ((float)detailBean.getTime()/15f/3600f);
                    List<Float> speeds = detailBean.getV();
                    for (float speed : speeds){
                        calorie += speed*scale;

                    }
                }
            }

            // The details list must be non-empty here, or get(size - 1) throws. The last entry in
            // the order received supplies the finish date.
            outerActivity.timeView.setText("预计" + outerActivity.details.get(outerActivity.details.size()-1).getT() + "完成");

            String my_plan = outerActivity.details.get(0).getT();
            // daysBetween gets the last date first and the first date second. One is added before
            // taking the integer part, so a result of 6 displays 7.
            double planDaysSec = DateUtils.daysBetween(outerActivity.details.get(outerActivity.details.size()-1).getT(), my_plan);
            outerActivity.distanceView.setText(MathUtil.integerPart(planDaysSec+1));
            outerActivity.calorieView.setText(MathUtil.formatWithScale(2, calorie));

            // The presenter data is prepared first, then the adapter is bound, and only then is
            // the list height set from the bound list.
            outerActivity.presenter.initData();
            outerActivity.expandableList.setAdapter(outerActivity.adapter);
            outerActivity.setListViewHeight(outerActivity.expandableList);

        }

    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        outerActivity.hideLoading();

    }

    @Override
    public void onFailure(Request request, Exception e) {
        outerActivity.hideLoading();
    }
}
