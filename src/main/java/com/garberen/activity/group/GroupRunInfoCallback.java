/*
 * Fills the running activity's event screen from the run-info response. onSuccess works through
 * the return data in a fixed order: manager membership, the official flag and titles, activity
 * detail, the user's own entry, the top-rank list, and then the newest live post. Several activity
 * fields it writes (isManager, officialFlag, activityStatus, activityType, isPraised, praiseCount)
 * are read later in the same pass or by the praise callbacks. A null body or null return data
 * changes nothing except hiding the loading indicator.
 */
package com.garberen.activity.group;

import android.view.View;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.group.GroupRunInfoBean;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.common.Formatter;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.StringUtils;

import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class GroupRunInfoCallback extends BaseCallback<GroupRunInfoBean> {
    final GroupRunningActivity activity;

    GroupRunInfoCallback(GroupRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, GroupRunInfoBean body) {
        this.activity.hideLoading();
        if (body != null) {
            GroupRunInfoBean.ReturnDataBean returnData = body.getReturnData();
            if (returnData != null) {
                // The header layout is hidden as soon as return data arrives, whatever the rest of
                // the data holds.
                this.activity.headerLayout.setVisibility(View.GONE);
                List<String> manager = returnData.getManager();
                if (manager != null) {
                    // The current user counts as a manager only if their uid appears in the manager
                    // list. Duplicates do not matter because the loop stops at the first match.
                    String uid = FocusApi.getPerson().getUid();
                    // A raw Iterator walks the list, and each element is cast to String before it
                    // is compared with uid.
                    Iterator it = manager.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((String) it.next()).equals(uid)) {
                            // isManager is only ever set to true here and is never reset to false,
                            // so a true from an earlier load survives a reload.
                            this.activity.isManager = true;
                            break;
                        }
                    }
                }
                // officialFlag "1" switches the four section titles to the event wording. Any other
                // value keeps the existing titles.
                this.activity.officialFlag = returnData.getOfficial();
                if ("1".equals(this.activity.officialFlag)) {
                    this.activity.firstText.setText("赛事进度");
                    this.activity.secondText.setText("赛事简介");
                    this.activity.thirdText.setText("赛事时间");
                    this.activity.fourthText.setText("赛事动态");
                }
                // activityType and activityStatus are set inside this block. The myself block below
                // switches on activityType, so this block must run first.
                this.activity.activityBean = returnData.getActivitydetail();
                // Every step up to the time range and intro text needs activityBean. When it is
                // null, the title, buttons, countdown, type and intro all keep their earlier
                // values.
                if (this.activity.activityBean != null) {
                    String name = this.activity.activityBean.getName();
                    // An empty name falls back to a default title instead of leaving the old one.
                    if (StringUtils.isNotEmpty(name)) {
                        this.activity.titleText.setText(name);
                    } else {
                        this.activity.titleText.setText("跑团活动");
                    }
                    // Enrolled "0" hides the mine layout and "1" shows it; any other value, null
                    // included, leaves its visibility as it was.
                    String enrolled = this.activity.activityBean.getEnrolled();
                    if ("0".equals(enrolled)) {
                        this.activity.mineLayout.setVisibility(View.GONE);
                    } else if ("1".equals(enrolled)) {
                        this.activity.mineLayout.setVisibility(View.VISIBLE);
                    }
                    this.activity.activityStatus = this.activity.activityBean.getActivitystatus();
                    // secondsText first holds the formatted countdown and is then reused to hold
                    // the raw start time in the time-range block.
                    String secondsText;
                    // fromActivity wins and hides both share and back. Otherwise officialFlag
                    // exactly "0" hides share and shows back, unless the user is a manager and the
                    // status is "0". Every other case, including flag "1" or null, shows share and
                    // hides back. E.g. flag "0", manager, status "1": the status test is true, so
                    // share hides and back shows. Because this reads isManager, it relies on the
                    // manager loop above running first.
                    if (this.activity.fromActivity) {
                        this.activity.shareButton.setVisibility(View.GONE);
                        this.activity.backButton.setVisibility(View.GONE);
                    } else if ("0".equals(this.activity.officialFlag) && (!this.activity.isManager || !"0".equals(this.activity.activityStatus))) {
                        this.activity.shareButton.setVisibility(View.GONE);
                        this.activity.backButton.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.shareButton.setVisibility(View.VISIBLE);
                        this.activity.backButton.setVisibility(View.GONE);
                    }
                    // Activity status "0" counts down to the start time, "1"
                    // counts down to the end time, and "2" hides the rank layout.
                    if ("0".equals(this.activity.activityStatus)) {
                        // Each known status sets its own title icon. Any status other than "0",
                        // "1" or "2" leaves the icon and countdown text as they were.
                        this.activity.stateIcon.setImageDrawable(this.activity.getActivity2().getResources().getDrawable(R.drawable.run_group_title_icon_2));
                        secondsText = DateUtils.formatElapsed(this.activity.activityBean.getStarttime());
                        this.activity.remainText.setText("距离比赛开始还有" + secondsText);
                    } else if ("1".equals(this.activity.activityStatus)) {
                        this.activity.stateIcon.setImageDrawable(this.activity.getActivity2().getResources().getDrawable(R.drawable.run_group_title_icon_3));
                        secondsText = DateUtils.formatElapsed(this.activity.activityBean.getEndtime());
                        this.activity.remainText.setText("距离比赛结束还有" + secondsText);
                    } else if ("2".equals(this.activity.activityStatus)) {
                        this.activity.stateIcon.setImageDrawable(this.activity.getActivity2().getResources().getDrawable(R.drawable.run_group_title_icon_1));
                        // Nothing in this callback makes remainLayout visible again once status
                        // "2" has hidden it.
                        this.activity.remainLayout.setVisibility(View.GONE);
                    }
                    String type = this.activity.activityBean.getType();
                    this.activity.activityType = type;
                    String param = this.activity.activityBean.getParam();
                    // Type and param must both be non-empty, or typeText is left unchanged.
                    // Unknown types map to -1 and set nothing.
                    if (StringUtils.isNotEmpty(type) && StringUtils.isNotEmpty(param)) {
                        // The first switch turns the type string into an index from 0 to 3, or
                        // leaves it at -1. type was checked non-empty just above, so the string
                        // switch is never given null.
                        int c = -1;
                        switch (type) {
                            case "0":
                                c = 0;
                                break;
                            case "1":
                                c = 1;
                                break;
                            case "2":
                                c = 2;
                                break;
                            case "3":
                                c = 3;
                                break;
                        }
                        switch (c) {
                            case 0:
                                // Integer division drops the remainder; e.g. param "5000" gives 5
                                // and "10500" gives 10. Integer.valueOf throws
                                // NumberFormatException on a non-numeric param, and the try below
                                // does not cover this line.
                                this.activity.typeText.setText((Integer.valueOf(param).intValue() / 1000) + "公里竞速");
                                break;
                            case 1:
                                this.activity.typeText.setText("耐力");
                                break;
                            case 2:
                                this.activity.typeText.setText("卡路里");
                                break;
                            case 3:
                                this.activity.typeText.setText("步数");
                                break;
                        }
                    }
                    // Only NumberFormatException is caught. It prints the trace and leaves
                    // timeRangeText as it was. The range is shown only when both start and end are
                    // non-empty, joined by 至.
                    try {
                        secondsText = this.activity.activityBean.getStarttime();
                        String endTime = this.activity.activityBean.getEndtime();
                        if (StringUtils.isNotEmpty(secondsText) && StringUtils.isNotEmpty(endTime)) {
                            this.activity.timeRangeText.setText(DateUtils.formatDateMinute(secondsText) + " 至 " + DateUtils.formatDateMinute(endTime));
                        }
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }
                    String activityDes = this.activity.activityBean.getActivitydes();
                    String awardsDes = this.activity.activityBean.getAwardsdes();
                    // Official events add the awards description on a new line after the activity
                    // description; all other events show only the activity description.
                    if ("1".equals(this.activity.officialFlag)) {
                        this.activity.introText.setText(activityDes + "\n" + awardsDes);
                    } else {
                        this.activity.introText.setText(activityDes);
                    }
                }
                GroupRunInfoBean.ReturnDataBean.MyselfBean myself = returnData.getMyself();
                // The user's own avatar, nickname and rank are shown as given; only the score is
                // formatted by activity type.
                if (myself != null) {
                    AsyncImageLoader.getInstance(this.activity.getActivity2()).display(myself.getImage(), this.activity.myAvatarImage);
                    this.activity.myNameText.setText(myself.getNickname());
                    this.activity.myRankText.setText(myself.getRank());
                    int c2 = -1;
                    // activityType is the value stored in the activity-detail block; a type
                    // outside "0" to "3" maps to -1 and leaves myScoreText unchanged.
                    switch (this.activity.activityType) {
                        case "0":
                            c2 = 0;
                            break;
                        case "1":
                            c2 = 1;
                            break;
                        case "2":
                            c2 = 2;
                            break;
                        case "3":
                            c2 = 3;
                            break;
                    }
                    // The score uses the same type codes as typeText. Type 0 goes through
                    // formatSecondsText, type 1 is divided by 1000, and types 2 and 3 are shown as
                    // given.
                    switch (c2) {
                        // Type 0 treats the score as a time and formats it through
                        // DateUtils.formatSeconds, with no unit suffix.
                        case 0:
                            String score = myself.getScore();
                            this.activity.myScoreText.setText(DateUtils.formatSeconds(score));
                            break;
                        case 1:
                            // The score is parsed as an int, divided by 1000.0 and formatted to
                            // two decimal places; e.g. "12345" becomes about 12.345 before
                            // formatting.
                            String kilometers = MathUtil.formatWithScale(2, MathUtil.divide2((double) Integer.valueOf(myself.getScore()).intValue(), 1000.0));
                            this.activity.myScoreText.setText(kilometers + "公里");
                            break;
                        case 2:
                            this.activity.myScoreText.setText(myself.getScore() + "大卡");
                            break;
                        case 3:
                            this.activity.myScoreText.setText(myself.getScore() + "步");
                            break;
                    }
                }
                List<GroupRunInfoBean.ReturnDataBean.RankoneBean> rankone = returnData.getRankone();
                // A null or empty rank list only switches visibility, and rankOneList keeps
                // whatever entries it held before.
                if (rankone == null || rankone.size() <= 0) {
                    this.activity.rankEmptyText.setVisibility(View.VISIBLE);
                    this.activity.rankRecycler.setVisibility(View.GONE);
                } else {
                    this.activity.rankEmptyText.setVisibility(View.GONE);
                    this.activity.rankRecycler.setVisibility(View.VISIBLE);
                    // rankOneList is cleared before it is refilled, so repeated loads do not add
                    // up entries, and the adapter gets the same list object each time.
                    this.activity.rankOneList.clear();
                    this.activity.rankOneList.addAll(rankone);
                    this.activity.rankAdapter.setItems(this.activity.rankOneList);
                }
                // liveBean is kept on the activity; a null value shows the empty text in place of
                // the live layout.
                this.activity.liveBean = returnData.getNewlive();
                if (this.activity.liveBean != null) {
                    this.activity.liveEmptyText.setVisibility(View.GONE);
                    this.activity.liveLayout.setVisibility(View.VISIBLE);
                    // An empty image URL skips loading, so avatarImage keeps whatever it showed
                    // before.
                    if (StringUtils.isNotEmpty(this.activity.liveBean.getImage())) {
                        AsyncImageLoader.getInstance(this.activity.getActivity2()).display(this.activity.liveBean.getImage(), this.activity.avatarImage);
                    }
                    String nickname = this.activity.liveBean.getNickname();
                    this.activity.nameText.setText(nickname);
                    String datetimeText = Formatter.formatDate(this.activity.liveBean.getDatetime());
                    this.activity.liveTimeText.setText(datetimeText);
                    String distanceRuntimeText = Formatter.formatRunStats(this.activity.liveBean.getDistance(), this.activity.liveBean.getRuntime());
                    this.activity.liveStatsText.setText(distanceRuntimeText);
                    // Only states 0 and 1 set isPraised and the star icon. Any other state leaves
                    // both as they were. The praise callbacks later switch the same pair of
                    // fields.
                    int state = this.activity.liveBean.getState();
                    if (state == 0) {
                        this.activity.isPraised = false;
                        this.activity.livePraiseIcon.setImageDrawable(this.activity.getActivity2().getResources().getDrawable(R.drawable.group_run_star_normal));
                    } else if (state == 1) {
                        this.activity.isPraised = true;
                        this.activity.livePraiseIcon.setImageDrawable(this.activity.getActivity2().getResources().getDrawable(R.drawable.group_run_star_press));
                    }
                    // praiseCount holds the praise count string, which the praise callbacks later
                    // adjust. An empty count leaves livePraiseCountText untouched.
                    this.activity.praiseCount = this.activity.liveBean.getPraise();
                    if (StringUtils.isNotEmpty(this.activity.praiseCount)) {
                        this.activity.livePraiseCountText.setText(this.activity.praiseCount);
                    }
                } else {
                    this.activity.liveEmptyText.setVisibility(View.VISIBLE);
                    this.activity.liveLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Errors and failures only hide the loading indicator, so the screen keeps whatever it showed
     * before.
     */
    @Override
    public void onError(Response response, int code, Exception e) {
        this.activity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        this.activity.hideLoading();
    }
}
