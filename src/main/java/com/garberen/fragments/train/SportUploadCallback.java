/*
 * Processes the reply to a sport record upload for MainSportFragment. An err of 21 is logged and
 * ends handling. Otherwise the local history row for that uid and datetime gets the server rid.
 * For mid 6, course run times are reported through the fragment's codeCallback. That happens only
 * when the run-mode data saved in preferences belongs to the same user.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.RunModeTimesBean;
import com.garberen.database.HistoryDao;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;

import okhttp3.Request;
import okhttp3.Response;

class SportUploadCallback extends BaseCallback<HistoryItemEntity> {
    final MainSportFragment owner;

    SportUploadCallback(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, HistoryItemEntity result) {
        if (result.getErr() == 21) {
            Logger.logError("MainSportFragment", "onSuccess: error=21");
            return;
        }
        Logger.logError("MainSportFragment", "------------上传成功");
        HistoryDao history = new HistoryDao(owner.getActivity());
        String rid = result.getRid();
        // The uid is turned into a string so it can be compared with the stored run-mode uid
        // below.
        String uid = result.getUid() + "";
        history.updateRid(rid, uid, result.getDatetime());
        if (6 == result.getMid()) {
            RunModeTimesBean runModeBean = AppPrefs.getRunModeBean(owner.getActivity());
            if (runModeBean != null) {
                if (uid.equals(runModeBean.getUid())) {
                    FocusApi.runModeUpTimes(runModeBean.getRid(), runModeBean.getCoursid(), owner.codeCallback);
                }
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Logger.logError("MainSportFragment", "onFailure: ");
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onError(Response response, int code, Exception e) {

    }

}
