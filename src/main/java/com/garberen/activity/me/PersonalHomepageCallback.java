/*
 * Fills the personal homepage from a PersonalHomepageBean reply. onRequestBefore shows the loading
 * indicator, and each of onFailure, onError and onSuccess hides it; the failure paths only toast.
 * On success the bean is stored on the activity. Unless the code is 1, its fields then fill the
 * gender icon, nickname, avatar, signature, counters, distance, run time, plan progress, follow
 * button and medal grid.
 */
package com.garberen.activity.me;

import android.view.View;

import com.garberen.R;
import com.garberen.adapter.MedalPreviewAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.bean.MedalBean;
import com.garberen.bean.PersonalHomepageBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.MathUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.StringUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class PersonalHomepageCallback extends BaseCallback<PersonalHomepageBean> {
    final PersonalHomePageActivity personalHomePageActivity;

    PersonalHomepageCallback(PersonalHomePageActivity personalHomePageActivity) {
        this.personalHomePageActivity = personalHomePageActivity;
    }

    @Override
    public void onRequestBefore() {
        this.personalHomePageActivity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // Network failures show the http_error string.
        this.personalHomePageActivity.hideLoading();
        this.personalHomePageActivity.showToast(this.personalHomePageActivity.getResources().getString(R.string.http_error));
    }

    @Override
    public void onSuccess(Response response, PersonalHomepageBean personalHomepageBean) {
        this.personalHomePageActivity.hideLoading();
        if(personalHomepageBean != null) {
            // The bean is stored before the code check, so even a code-1 reply replaces the
            // activity's bean.
            this.personalHomePageActivity.homepageBean = personalHomepageBean;
            // A code of 1 shows a uid-missing toast and leaves the rest of the page untouched.
            if(1 == personalHomepageBean.getCode()) {
                this.personalHomePageActivity.showToast("uid不存在");
            } else {
                String sex = personalHomepageBean.getGender();
                // Any gender other than "0", including null, gets the female icon.
                if("0".equals(sex)) {
                    this.personalHomePageActivity.genderIcon.setImageResource(R.drawable.icon_male);
                } else {
                    this.personalHomePageActivity.genderIcon.setImageResource(R.drawable.icon_female);
                }

                this.personalHomePageActivity.nicknameText.setText(personalHomepageBean.getNickname());
                // The avatar URL is the image base URL with the bean's image path appended.
                AsyncImageLoader.getInstance(this.personalHomePageActivity.getActivity2()).display(ApiUrls.loadImageUrl + personalHomepageBean.getImage(),
                        this.personalHomePageActivity.avatarView);

                String signature = personalHomepageBean.getSignature();
                // A signature that fails isNotEmpty falls back to the no_signature text.
                if(StringUtils.isNotEmpty(signature)) {
                    this.personalHomePageActivity.signatureText.setText(signature);
                } else {
                    this.personalHomePageActivity.signatureText.setText(this.personalHomePageActivity.getResources().getString(R.string.no_signature));
                }

                // The follow, fans and records values go to followCountText, likeCountText and
                // fansCountText, in that order.
                this.personalHomePageActivity.followCountText.setText(personalHomepageBean.getFollow());
                this.personalHomePageActivity.likeCountText.setText(personalHomepageBean.getFans());
                this.personalHomePageActivity.fansCountText.setText(personalHomepageBean.getRecords());

                // Distance is divided by 1000 and then formatted to scale 2, so "12345" becomes
                // 12.345 before formatting.
                this.personalHomePageActivity.levelText.setText(MathUtil
                        .formatWithScale(2, Double.valueOf(personalHomepageBean.getDistance()) / 1000));
                this.personalHomePageActivity.scoreText.setText(personalHomepageBean.getCount());
                // Run time must be an integer string; other text throws NumberFormatException,
                // which nothing here catches.
                this.personalHomePageActivity.rankText.setText(DateUtils
                        .formatHours(Integer.valueOf(personalHomepageBean.getRuntime())));

                String personalHomepageType = personalHomepageBean.getType();

                // An empty type leaves both layouts as they are; a non-empty type first shows
                // topLayout and hides medalLayout.
                if(StringUtils.isNotEmpty(personalHomepageType)) {
                    this.personalHomePageActivity.topLayout.setVisibility(View.VISIBLE);
                    this.personalHomePageActivity.medalLayout.setVisibility(View.GONE);
                    if ("0".equals(personalHomepageType)
                            || "1".equals(personalHomepageType)) {
                        this.personalHomePageActivity.fansCountLabel.setText("完成 "
                                + personalHomepageBean.getComplete() + "/"
                                + personalHomepageBean.getPlan() + " 天" + "(跳过"
                                + personalHomepageBean.getJump() + "天)");

                        // Completion percent: a completion of 9 against a plan of 12 gives 75. A
                        // plan of "0" gives Infinity, or NaN when completion is also 0.
                        float ratio = Float.valueOf(
                                personalHomepageBean.getComplete()) / Float.valueOf(personalHomepageBean.getPlan())
                                * 100;
                        this.personalHomePageActivity.followCountLabel.setText(MathUtil
                                .formatOneDecimal(ratio) + "%");

                        // The bar's maximum comes from the activity's own ratio field. The
                        // progress is this percent cast to int, so 75.9 shows as 75, Infinity as
                        // Integer.MAX_VALUE and NaN as 0.
                        this.personalHomePageActivity.progressBar.setMax((int)this.personalHomePageActivity.ratio);
                        this.personalHomePageActivity.progressBar.setProgress((int) ratio);
                    } else {
                        // Types other than "0" and "1" hide both layouts.
                        this.personalHomePageActivity.topLayout.setVisibility(View.GONE);
                        this.personalHomePageActivity.medalLayout.setVisibility(View.GONE);
                    }
                }

                String followState = personalHomepageBean.getState();

                // Follow states "0" and "1" pick the button text; any other value, including null,
                // hides the button.
                if ("0".equals(followState)) {
                    this.personalHomePageActivity.followButton.setText(this.personalHomePageActivity.getResources()
                            .getString(R.string.follow));
                } else if ("1".equals(followState)) {
                    this.personalHomePageActivity.followButton.setText(this.personalHomePageActivity.getResources()
                            .getString(R.string.followed));
                } else {
                    this.personalHomePageActivity.followButton.setVisibility(View.GONE);
                }

                sex = personalHomepageBean.getGender();
                // The medal heading is chosen by gender "0" or "1"; any other value leaves the
                // heading unchanged.
                if ("0".equals(sex)) {
                    this.personalHomePageActivity.runCountText.setText("他的勋章");
                } else if ("1".equals(sex)) {
                    this.personalHomePageActivity.runCountText.setText("她的勋章");
                }

                String medalCount = personalHomepageBean.getMedalcount();
                List<MedalBean.ReturnDataBean> medalList = personalHomepageBean.getMedal();

                // The grid needs both the count and the list. Each successful reply with both
                // builds a new adapter that replaces any earlier one.
                if (medalCount != null && medalList != null) {
                    this.personalHomePageActivity.medalCountText.setVisibility(View.GONE);
                    this.personalHomePageActivity.runDistanceText.setText("(已获得" + medalCount + "枚)");
                    // Set adapter
                    this.personalHomePageActivity.medalAdapter = new MedalPreviewAdapter(this.personalHomePageActivity.getActivity2(), medalList);
                    this.personalHomePageActivity.medalGrid.setAdapter(this.personalHomePageActivity.medalAdapter);
                } else {
                    // Without medal data, the count text view is shown instead of filling the
                    // grid.
                    this.personalHomePageActivity.medalCountText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        // Error responses end the loading state and show a generic request-failed toast.
        this.personalHomePageActivity.hideLoading();
        this.personalHomePageActivity.showToast("请求失败");
    }
}
