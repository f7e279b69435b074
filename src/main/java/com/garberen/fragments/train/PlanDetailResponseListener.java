/*
 * Parses the plan-detail JSON returned through Volley into a PlanDetailBean and flattens its
 * nested detail lists into the fragment's planDetailList. Each flattened entry is copied, stamped
 * with the logged-in uid and the top-level pid, then shown through showPlanDetail and saved
 * through planDao. TrainTypeFragment.isPlanRunning is reset to false before that loop, and
 * showEmptyState runs after it if the flag is still false. An err value of 102 shows a toast and
 * stops before any state changes. A JSONException abandons the remaining steps wherever it occurs.
 */
package com.garberen.fragments.train;

import android.util.Log;

import com.garberen.api.FocusApi;
import com.garberen.bean.PlanDetailBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlanDetailResponseListener implements com.android.volley.Response.Listener<String>{
     private final TrainTypeFragment trainTypeFragment;
        PlanDetailResponseListener(TrainTypeFragment trainTypeFragment){
            this.trainTypeFragment =trainTypeFragment;
        }
    @Override
    public void onResponse(String response) {
        /**
         * 返回的计划详情数据
         */
        if (response != null&&!response.equals("")) {
            Log.e(trainTypeFragment.logTag, "计划详情返回的数据response=" + response);
            PlanDetailBean planDetailBean = new PlanDetailBean();
            // Missing top-level fields stay as empty strings rather than null.
            String pid = "", uid = "", name = "", createtime = "", state = "";
            List<List<PlanDetailInfoBean>> details = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Returns early on err 102, so nothing is cleared, saved or switched to the empty
                // state.
                if (jsonObject.has("err") && jsonObject.getInt("err") == 102) {
                    ToastUtil.showToast(trainTypeFragment.getActivity(), "暂时没计划，赶快去生成一个计划吧~~");
                    return;
                }
                if (jsonObject.has("pid"))
                    pid = jsonObject.getString("pid");
                if (jsonObject.has("uid"))
                    uid = jsonObject.getString("uid");
                if (jsonObject.has("name"))
                    name = jsonObject.getString("name");
                if (jsonObject.has("createtime"))
                    createtime = jsonObject.getString("createtime");
                if (jsonObject.has("state"))
                    state = jsonObject.getString("state");
                if (jsonObject.has("details")) {
                    JSONArray detailsArray = jsonObject.getJSONArray("details");
                    // details is an array of arrays. Each inner array becomes one list, and the
                    // nesting is kept until the flattening after parsing.
                    for (int i = 0; i < detailsArray.length(); i++) {
                        List<PlanDetailInfoBean> planDetailInfoBeanList = new ArrayList<>();

                        JSONArray detailArray = detailsArray.getJSONArray(i);
                        for (int j = 0; j < detailArray.length(); j++) {
                            // Per-entry defaults are empty strings and time 0 when a key is
                            // absent.
                            String uid1 = "", pid1 = "", name1 = "", s = "", t = "", state1 = "";
                            int time = 0;
                            List<Float> speedList = new ArrayList<>();
                            List<Float> stepRateList = new ArrayList<>();
                            PlanDetailInfoBean planDetailInfoBean = new PlanDetailInfoBean();
                            JSONObject detailobject = detailArray.getJSONObject(j);
                            if (detailobject.has("uid"))
                                uid1 = detailobject.getString("uid");
                            if (detailobject.has("pid"))
                                pid1 = detailobject.getString("pid");
                            if (detailobject.has("name"))
                                name1 = detailobject.getString("name");
                            if (detailobject.has("s"))
                                s = detailobject.getString("s");
                            if (detailobject.has("v")) {

                                Log.i(trainTypeFragment.logTag, "计划v：" + detailobject.getJSONArray("v"));
                                // Reads the numbers by stripping brackets from the array's JSON
                                // text and splitting on commas. For example, [1.5,2,3] gives 1.5,
                                // 2.0 and 3.0, and the single empty piece from [] is skipped. A
                                // non-numeric element raises NumberFormatException, which is not a
                                // JSONException and so leaves this method.
                                String[] strings = detailobject.getJSONArray("v").toString().replace("[", "").replace("]", "").split(",");
                                for (int k = 0; k < strings.length; k++) {
                                    if (!strings[k].isEmpty())
                                        speedList.add(Float.valueOf(strings[k]));
                                }
                            }
                            if (detailobject.has("p")) {
                                // A JSON null for p reads back as the text "null" and is replaced
                                // by fifteen zeros. If the p key is absent, the list stays empty.
                                if (detailobject.get("p") == null || detailobject.get("p").toString().equals("null")) {
                                    for (int k = 0; k < 15; k++) {
                                        stepRateList.add((float) 0);
                                    }
                                } else {
                                    String[] strings = detailobject.getJSONArray("p").toString().replace("[", "").replace("]", "").split(",");
                                    for (int k = 0; k < strings.length; k++) {
                                        if (!strings[k].isEmpty())
                                            stepRateList.add(Float.valueOf(strings[k]));
                                    }
                                }
                            }
                            if (detailobject.has("t"))
                                t = detailobject.getString("t");
                            if (detailobject.has("state"))
                                state1 = detailobject.getString("state");
                            if (detailobject.has("time"))
                                time = detailobject.getInt("time");
                            planDetailInfoBean.setName(name1);
                            planDetailInfoBean.setP(stepRateList);
                            planDetailInfoBean.setPid(pid1);
                            planDetailInfoBean.setS(s);
                            planDetailInfoBean.setState(state1);
                            planDetailInfoBean.setT(t);
                            planDetailInfoBean.setTime(time);
                            planDetailInfoBean.setUid(uid1);
                            planDetailInfoBean.setV(speedList);
                            planDetailInfoBeanList.add(planDetailInfoBean);
                        }
                        details.add(planDetailInfoBeanList);
                    }
                }
                planDetailBean.setCreatetime(createtime);
                planDetailBean.setDetails(details);
                planDetailBean.setName(name);
                planDetailBean.setPid(pid);
                planDetailBean.setState(state);
                planDetailBean.setUid(uid);
                // Reset before the display loop; the check after the loop decides whether the
                // empty state is shown.
                TrainTypeFragment.isPlanRunning = false;
                List<List<PlanDetailInfoBean>> details1 = planDetailBean.getDetails();
                // Cleared before refilling, so a repeated response replaces the entries instead of
                // appending to them.
                trainTypeFragment.planDetailList.clear();
                for (int i = 0; i < details1.size(); i++) {
                    trainTypeFragment.planDetailList.addAll(details1.get(i));
                }
                // Each copy takes uid from the logged-in person and pid from the top-level object.
                // The uid and pid parsed inside each detail entry are not used here.
                for (int i = 0; i < trainTypeFragment.planDetailList.size(); i++) {

                    PlanDetailInfoBean info = new PlanDetailInfoBean();
                    info.setUid(FocusApi.getPerson().getUid());
                    info.setPid(pid);

                    info.setName(trainTypeFragment.planDetailList.get(i).getName());
                    info.setS(trainTypeFragment.planDetailList.get(i).getS());
                    info.setState(trainTypeFragment.planDetailList.get(i).getState());
                    info.setT(trainTypeFragment.planDetailList.get(i).getT());
                    info.setTime(trainTypeFragment.planDetailList.get(i).getTime());
                    info.setV(trainTypeFragment.planDetailList.get(i).getV());
                    info.setP(trainTypeFragment.planDetailList.get(i).getP());
                    // Entries are displayed and then persisted one at a time, in flattened order.
                    trainTypeFragment.showPlanDetail(info);
                    trainTypeFragment.planDao.savePlanDetail(info);
                }
                if (!TrainTypeFragment.isPlanRunning) {
                    trainTypeFragment.showEmptyState();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
