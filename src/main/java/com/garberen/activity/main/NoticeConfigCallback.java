/*
 * Applies the combined notice-and-configuration response to MainActivity and to local settings. On
 * a response with code 0, onSuccess handles each section in turn. A valid notice is stored on the
 * activity and shown in a modal dialog. Config strings are saved to AppPrefs in pairs. The
 * activity, group relation, group tag and app theme sections are saved; the activity and theme
 * beans are also posted on the default EventBus for subscribers. The before-request and failure
 * hooks do nothing, and onError only logs the code and message.
 */
package com.garberen.activity.main;

import com.google.gson.Gson;
import com.garberen.api.BaseCallback;
import com.garberen.bean.NoticeAndConfigBean;
import com.garberen.bean.NoticeAndConfigBean.ResultBeanX;
import com.garberen.bean.NoticeAndConfigBean.ResultBeanX.ActivityBean;
import com.garberen.bean.NoticeAndConfigBean.ResultBeanX.AppTheme;
import com.garberen.bean.NoticeAndConfigBean.ResultBeanX.ConfigBean;
import com.garberen.bean.NoticeAndConfigBean.ResultBeanX.GroupRelationBean;
import com.garberen.bean.NoticeAndConfigBean.ResultBeanX.GroupTagBean;
import com.garberen.bean.NoticeAndConfigBean.ResultBeanX.NoticeBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.BitmapUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.Logger;
import com.garberen.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;
import okhttp3.Response;

class NoticeConfigCallback extends BaseCallback<NoticeAndConfigBean> {
    final MainActivity activity;

    NoticeConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    public void onSuccess(Response response, NoticeAndConfigBean noticeAndConfigBean) {
        if (noticeAndConfigBean != null) {
            if (noticeAndConfigBean.getCode() == 0) {
                // Each section below has its own null check, so a missing section skips only that
                // part and the rest are still applied.
                ResultBeanX notice = noticeAndConfigBean.getResult();
                // NOTICE
                NoticeBean noticeHeadBean = notice.getNotice();
                if (noticeHeadBean != null) {
                    // 获取成功
                    if (noticeHeadBean.getCode() == 0) {
                        activity.notice = noticeHeadBean.getResult();
                        if (activity.notice != null) {
                            // The dialog shows the notice content and title with a "知道了" button;
                            // button clicks are reported to the activity's handler. The dialog is
                            // kept in activity.updateDialog.
                            activity.updateDialog = DialogHelper
                                    .createDoubleButtonDialog(activity.getActivity(), activity.notice.getContent(),
                                            activity.notice.getTitle(), false, "", "知道了", false, activity.handler);
                            activity.updateDialog.setCanceledOnTouchOutside(false);
                            // Outside taps are disabled on the line above, and
                            // NoticeDialogBackKeyListener consumes Back, so neither of these
                            // dismisses the dialog.
                            activity.updateDialog.setOnKeyListener(new NoticeDialogBackKeyListener(this));
                            activity.updateDialog.show();
                        }
                    }
                    // 获取错误
                    else {
                        Logger.logError(MainActivity.TAG, "------------onSuccess: not exist valid notice");
                    }
                }

                // CONFIG
                ConfigBean configBean = notice.getConfig();
                if (configBean != null) {
                    String barragecount = configBean.getBarragecount();
                    String barrageinteval = configBean.getBarrageinteval();
                    String adjusts = configBean.getAdjusts();
                    String adjusti = configBean.getAdjusti();
                    String rtmode = configBean.getRtmode();
                    String rttime = configBean.getRttime();
                    // Each setting pair is saved only when both strings are non-empty; if either
                    // one is empty, the previously stored pair stays as it was.
                    if (StringUtils.isNotEmpty(barragecount) && StringUtils.isNotEmpty(barrageinteval)) {
                        AppPrefs.setDanmuConfig(activity.getActivity(), barragecount, barrageinteval);
                    }
                    if (StringUtils.isNotEmpty(adjusts) && StringUtils.isNotEmpty(adjusti)) {
                        // The strings are parsed here: adjusts "1.5" is stored as 1.5f. A
                        // non-numeric string makes Float.valueOf throw NumberFormatException,
                        // which this method does not catch.
                        AppPrefs.setSpeedAndIncline(activity.getActivity(), Float.valueOf(adjusts), Float.valueOf(adjusti));
                    }
                    if (StringUtils.isNotEmpty(rtmode) && StringUtils.isNotEmpty(rttime)) {
                        // Integer.valueOf accepts only whole numbers: rtmode "2" parses, but "2.0"
                        // throws NumberFormatException.
                        AppPrefs.setRtModeAndTime(activity.getActivity(), Integer.valueOf(rtmode), Integer.valueOf(rttime));
                    }
                }

                // Activity
                ActivityBean activityBean = notice.getActivity();
                if (activityBean != null) {
                    String title = activityBean.getTitle();
                    String url = activityBean.getUrl();
                    String type = activityBean.getType();
                    // The title, URL and type are saved as received, even if null. The whole bean
                    // is then posted so that EventBus subscribers get the same values.
                    AppPrefs.setActivityConfig(activity.getActivity(), title, url, type);
                    EventBus.getDefault().post(activityBean);
                }

                // GroupRelation
                GroupRelationBean groupRelationBean = notice.getGrouprelation();
                if (groupRelationBean != null) {
                    // The group relation and group tag sections are stored as their Gson JSON text
                    // rather than as objects.
                    Gson gson = new Gson();
                    String result = gson.toJson(groupRelationBean);
                    if (StringUtils.isNotEmpty(result)) {
                        AppPrefs.setGroupRelation(activity.getActivity(), result);
                    }
                }

                GroupTagBean groupTagBean = notice.getGrouptag();
                if (groupTagBean != null) {
                    Gson gson = new Gson();
                    String result = gson.toJson(groupTagBean);
                    if (StringUtils.isNotEmpty(result)) {
                        AppPrefs.setGroupTab(activity.getActivity(), result);
                    }
                }

                AppTheme appTheme = notice.getApptheme();
                if (appTheme != null) {
                    // The theme saved by the previous response is compared with the new one. The
                    // body and head images are loaded with no target view only when a stored theme
                    // exists, its update time is non-empty, and that time differs from the new
                    // one. Example: stored "a", new "b" loads both images; stored "b", new "b"
                    // loads nothing.
                    AppTheme myAppTheme = AppPrefs.getAppTheme(activity.getActivity());
                    if (myAppTheme != null) {
                        String mCurUpdateTime = myAppTheme.getUpdatetime();
                        if (StringUtils.isNotEmpty(mCurUpdateTime) && !mCurUpdateTime.equals(appTheme.getUpdatetime())) {
                            BitmapUtil.loadImage(activity.getActivity(), null, appTheme.getBody_url(), null, false);
                            BitmapUtil.loadImage(activity.getActivity(), null, appTheme.getHead_url(), null, false);
                        }
                    }

                    // 准备当前的主题客户端使用
                    AppPrefs.setAppTheme(activity.getActivity(), appTheme);
                    EventBus.getDefault().post(appTheme);
                } else {
                    // In this branch appTheme is null, so null is passed to setAppTheme, and
                    // nothing is posted.
                    AppPrefs.setAppTheme(activity.getActivity(), appTheme);
                }
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        Logger.logError(MainActivity.TAG, "onError: code" + errorCode + ",msg=" + e.getMessage());
    }
}
