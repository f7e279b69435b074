/*
 * Binds a group-detail response onto the views and fields of GroupInfoActivity. onRequestBefore
 * shows the loading indicator, and onError, onFailure and onSuccess each hide it. On success it
 * works out the viewer's role from the manager list and the membership flag. It then fills the
 * group header, either the current event card or the empty-history panel, the member list, the
 * ranking and the latest live post. It also writes shared fields on the activity (isManager,
 * isLoading, isMember, groupData, newLive, isPraised, groupName), which
 * GroupInfoHeadUploadCallback and GroupInfoJoinCallback read later.
 */
package com.garberen.activity.group;

import android.view.View;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.bean.group.GroupDetailInfoBean;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.common.Formatter;
import com.garberen.util.DateUtils;
import com.garberen.util.DictUtils;
import com.garberen.util.StringUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class GroupInfoDetailCallback extends BaseCallback<GroupDetailInfoBean> {

    final GroupInfoActivity activity;

    GroupInfoDetailCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, GroupDetailInfoBean groupDetailInfoBean) {
        activity.hideLoading();

        // If getActivity2 returns null, nothing is bound, but the loading indicator has already
        // been hidden above.
        if (activity.getActivity2() == null) {
            return;
        }

        if (groupDetailInfoBean != null && groupDetailInfoBean.getReturnData() != null) {
            activity.headerLayout.setVisibility(View.GONE);

            List<String> manager = groupDetailInfoBean.getReturnData().getManager();
            // Compares each manager uid with the signed-in user's uid. This code only ever sets
            // isManager to true and never resets it, so a true value from an earlier response
            // stays.
            if (manager != null) {
                String currentUid = FocusApi.getPerson().getUid();
                for (String managerUid : manager) {
                    if (managerUid.equals(currentUid)) {
                        activity.isManager = true;
                        break;
                    }
                }
            }

            // 成员身份
            String member = groupDetailInfoBean.getReturnData().getIsmember();
            // "0" shows share and hides settings, "1" does the reverse. Any other value, including
            // null, leaves isLoading and both buttons as they were.
            if ("0".equals(member)) {
                activity.isLoading = false;
                activity.settingsButton.setVisibility(View.GONE);
                activity.shareButton.setVisibility(View.VISIBLE);
            } else if ("1".equals(member)) {
                activity.isLoading = true;
                activity.settingsButton.setVisibility(View.VISIBLE);
                activity.shareButton.setVisibility(View.GONE);
            }

            // Only managers keep the notice field editable. Everyone else gets a read-only field
            // with a different hint text.
            if (!activity.isManager) {
                activity.noticeEdit.setHint(activity.getActivity2().getText(R.string.group_info_cannot_edit_notice));
                activity.noticeEdit.setFocusable(false);
                activity.noticeEdit.setEnabled(false);
            } else {
                activity.noticeEdit.setHint(activity.getActivity2().getText(R.string.group_info_can_edit_notice));
            }

            // 更新跑团信息
            activity.groupData = groupDetailInfoBean.getReturnData().getGroupinfo();
            // groupData is kept on the activity because the avatar-upload callback later reads its
            // group id. isMember becomes true only when the signed-in uid equals the owner uid.
            if (activity.groupData != null) {
                if (FocusApi.getPerson().getUid().equals(activity.groupData.getOwneruid())) {
                    activity.isMember = true;
                }

                String headpic = activity.groupData.getHeadpic();
                if (StringUtils.isNotEmpty(headpic)) {
                    AsyncImageLoader.getInstance(activity.getActivity2()).display(activity.groupData.getHeadpic(), activity.groupAvatar);
                }
                String groupName = activity.groupData.getName();
                String memberCount = activity.groupData.getGroupid();
                String activityCount = activity.groupData.getMembercount();
                activity.groupNameText.setText(groupName);
                activity.memberCountText.setText(memberCount);
                activity.activityCountText.setText(activityCount);

                String distanceInput = activity.groupData.getTag();
                String rankInput = activity.groupData.getCity();
                String scoreInput = activity.groupData.getRelation();

                // The relation value is translated through userInfoMap and the tag value through
                // settingsMap when those maps exist. Otherwise the raw strings are shown.
                String rights = scoreInput;
                if (activity.userInfoMap != null) {
                    rights = DictUtils.getValue(activity.userInfoMap, scoreInput);
                }

                String distance = distanceInput;
                if (activity.settingsMap != null) {
                    distance = DictUtils.getValue(activity.settingsMap, distanceInput);
                }

                activity.distanceText.setText(distance);
                activity.rankText.setText(rankInput);
                activity.scoreText.setText(rights);

                String notify = activity.groupData.getNotify();
                // An empty notify string leaves any text already in the notice field.
                if (StringUtils.isNotEmpty(notify)) {
                    activity.noticeEdit.setText(notify);
                }
            }

            GroupActivityBean activityBean = groupDetailInfoBean.getReturnData().getActivity();
            // A non-null activity bean shows the running-event card. A null one shows the history
            // panel, which offers managers the create action and shows everyone else the
            // description text.
            if (activityBean != null) {
                activity.runningLayout.setVisibility(View.VISIBLE);
                activity.historicalLayout.setVisibility(View.GONE);

                String type = activityBean.getType();
                String paramInput = activityBean.getParam();
                // param is parsed as whole metres and shown in kilometres by integer division, so
                // "5500" gives 5 and "999" gives 0.
                int distanceValue = Integer.valueOf(paramInput);
                int distance = distanceValue / 1000;
                int index = -1;//0竞速 1耐力 2卡路里 3步数
                // The type string is mapped to an index first. An unrecognised type leaves index
                // at -1, which reaches the empty default and leaves statTextOne unchanged.
                switch (type) {
                    case "0":
                        index = 0;
                        break;
                    case "1":
                        index = 1;
                        break;
                    case "2":
                        index = 2;
                        break;
                    case "3":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        activity.statTextOne.setText(distance + "公里竞速排名赛");
                        break;

                    case 1:
                        activity.statTextOne.setText("耐力排名赛");
                        break;

                    case 2:
                        activity.statTextOne.setText("卡路里排名赛");
                        break;

                    case 3:
                        activity.statTextOne.setText("步数排名赛");
                        break;

                    default:
                }

                String timeOutput = "yyyy-MM-dd";
                // The start time is shown as a date only, for example 2024-03-01 style
                // year-month-day.
                String time = DateUtils.formatTimestampWithPattern(timeOutput, activityBean.getStarttime());
                activity.statTextTwo.setText(time);

                String activityStatus = activityBean.getActivitystatus();
                // Status "0", "1" and "2" each pick their own drawable. Any other status keeps the
                // previous image.
                if ("0".equals(activityStatus)) {
                    activity.shareImage.setImageDrawable(activity.getActivity2().getResources().getDrawable(R.drawable.runstate_img_unstartxxhdpi));
                } else if ("1".equals(activityStatus)) {
                    activity.shareImage.setImageDrawable(activity.getActivity2().getResources().getDrawable(R.drawable.runstate_img_ingxxhdpi));
                } else if ("2".equals(activityStatus)) {
                    activity.shareImage.setImageDrawable(activity.getActivity2().getResources().getDrawable(R.drawable.runstate_img_overxxhdpi));
                }
                activity.statTextThree.setText(activityBean.getMembercount() + "人报名");
            } else {
                activity.runningLayout.setVisibility(View.GONE);
                activity.historicalLayout.setVisibility(View.VISIBLE);

                if (activity.isManager) {
                    activity.createActivityText.setVisibility(View.VISIBLE);
                    activity.descText.setVisibility(View.GONE);
                } else {
                    activity.descText.setVisibility(View.VISIBLE);
                    activity.createActivityText.setVisibility(View.GONE);
                }
            }

            // 本团成员
            List<GroupDetailInfoBean.ReturnDataBean.MembersBean> memberList = groupDetailInfoBean.getReturnData().getMembers();
            // The activity's own list object is cleared and refilled rather than replaced, so the
            // adapter keeps working on the same instance across refreshes.
            activity.memberList.clear();
            activity.memberList.addAll(memberList);
            activity.memberAdapter.setData(activity.memberList);

            // 成员总排名
            List<GroupDetailInfoBean.ReturnDataBean.RankoneBean> rankList = groupDetailInfoBean.getReturnData().getRankone();
            // A null or empty ranking hides the recycler and shows the title text instead.
            if (rankList != null && rankList.size() > 0) {
                activity.rankTitleText.setVisibility(View.GONE);
                activity.rankRecycler.setVisibility(View.VISIBLE);

                activity.rankList.clear();
                activity.rankList.addAll(rankList);
                activity.rankAdapter.setItems(activity.rankList);
            } else {
                activity.rankTitleText.setVisibility(View.VISIBLE);
                activity.rankRecycler.setVisibility(View.GONE);
            }

            // 最新直播
            activity.newLive = groupDetailInfoBean.getReturnData().getNewlive();
            // With no live post, the notice title is shown and the post layout is hidden.
            if (activity.newLive != null) {
                activity.noticeTitleText.setVisibility(View.GONE);
                activity.noticeLayout.setVisibility(View.VISIBLE);
                String img = activity.newLive.getImage();
                if (StringUtils.isNotEmpty(img)) {
                    AsyncImageLoader.getInstance(activity.getActivity2()).display(img, activity.leaderAvatar);
                }

                String nickname = activity.newLive.getNickname();
                activity.leaderNameText.setText(nickname);
                String time = Formatter.formatDate(activity.newLive.getDatetime());
                activity.leaderTimeText.setText(time);

                String desc = Formatter.formatRunStats(activity.newLive.getDistance(), activity.newLive.getRuntime());

                activity.leaderDescText.setText(desc);

                // 0未点赞, 1已点赞
                int state = activity.newLive.getState();
                // A state of 0 or 1 sets isPraised and the matching like icon. Other values leave
                // both as they were.
                if (state == 0) {
                    activity.isPraised = false;
                    activity.leaderBadgeImage.setImageDrawable(activity.getActivity2().getResources().getDrawable(R.drawable.group_like_unchecked));
                } else if (state == 1) {
                    activity.isPraised = true;
                    activity.leaderBadgeImage.setImageDrawable(activity.getActivity2().getResources().getDrawable(R.drawable.group_like_checked));
                }

                // groupName holds the praise count text. GroupInfoJoinCallback later parses and
                // increments this field, so it must stay a decimal string or empty.
                activity.groupName = activity.newLive.getPraise();
                if (StringUtils.isNotEmpty(activity.groupName)) {
                    activity.praiseCountText.setText(activity.groupName);
                }
            } else {
                activity.noticeTitleText.setVisibility(View.VISIBLE);
                activity.noticeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

}
