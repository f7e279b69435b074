/*
 * Reports the result of a plan creation request back to the begin activity. A loading indicator is
 * shown before the request and hidden on every outcome. Code 0 shows a success toast and opens the
 * generate-complete screen with the returned data as an extra. Codes 1 and 2 share one failure
 * toast, and any other code or a null body does nothing more.
 */
package com.garberen.activity.plan;

import android.content.Intent;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CreatePlanBean;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

class CreatePlanResultCallback extends BaseCallback<CreatePlanBean> {
    final MyPlanBeginActivity outerActivity;

    CreatePlanResultCallback(MyPlanBeginActivity myPlanBeginActivity) {
        outerActivity = myPlanBeginActivity;
    }

    @Override
    public void onRequestBefore() {
        outerActivity.showLoading();
    }

    @Override
    public void onSuccess(Response response, CreatePlanBean data) {
        outerActivity.hideLoading();
        if (data != null){
            switch (data.getCode()){
                case 0:
                    ToastUtil.showToast(outerActivity.getActivity(), "计划创建成功");
                    Intent intent = new Intent(outerActivity.getActivity(), GenerateCompletePlayActivity.class);
                    // Concatenating with an empty string turns the data into text, so a null value
                    // arrives as the string "null" rather than as a missing extra.
                    intent.putExtra("data", "" + data.getData());
                    outerActivity.startActivity(intent);
                    break;
                case 1:
                case 2:
                    ToastUtil.showToast(outerActivity.getActivity(), "创建失败，存在未完成计划");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        outerActivity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        outerActivity.hideLoading();
        // Only a transport failure shows a toast here; onError just hides the indicator.
        ToastUtil.showErrorToast(outerActivity.getActivity(), outerActivity.getActivity().getResources().getString(R.string.error_timeout));

    }
}
