/*
 * Handles the response to a phone-bind login request for LoginBindPhoneActivity. The loading
 * indicator is shown before the request and hidden on every outcome. On code 0 it stores the
 * returned person on the activity and saves an avatar, either from the bundled icon or through
 * Glide with AvatarLoadTarget. It may then chain a third-party bind whose result goes to the
 * activity's loginCallback. The listed error codes show the server's message, and HTTP errors or
 * failed requests show a fixed failure toast.
 */
package com.garberen.activity.me;

import android.graphics.BitmapFactory;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonResultBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.StringUtils;
import com.garberen.util.glide.GlideImageLoader;

import okhttp3.Request;
import okhttp3.Response;

class BindPhoneLoginCallback extends BaseCallback<PersonResultBean> {
    final LoginBindPhoneActivity activity;

    BindPhoneLoginCallback(LoginBindPhoneActivity loginBindPhoneActivity) {
        this.activity = loginBindPhoneActivity;
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, PersonResultBean personResultBean) {
        this.activity.hideLoading();
        if (personResultBean != null) {
            switch (personResultBean.getCode()) {
                case 0:
                    // The person is set on the activity first because the avatar branch and the
                    // bind call below both read it back through the activity.
                    this.activity.person = personResultBean.getResult();
                    // A null or empty image name means there is no server avatar, so the icon is
                    // saved right away. Otherwise the URL is loadImageUrl followed by the image
                    // name, and the save happens later in AvatarLoadTarget.
                    if (this.activity.person.getImage() == null || this.activity.person.getImage().equals("")) {
                        BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.icon1));
                    } else {
                        GlideImageLoader.loadInto(this.activity.getActivity2(), ApiUrls.loadImageUrl + this.activity.person.getImage(), new AvatarLoadTarget(this));
                    }
                    // Only a non-empty thirdPartyId triggers the third-party bind, and
                    // thirdPartyToken is passed as is.
                    if (StringUtils.isNotEmpty(this.activity.thirdPartyId)) {
                        FocusApi.thirdBindPhone(this.activity.person.getUid(), this.activity.thirdPartyId, this.activity.thirdPartyToken, this.activity.loginCallback);
                        return;
                    }
                    return;
                // These six codes show the server's message. Any other code, and a null bean, end
                // silently with the loading indicator already hidden.
                case 1100:
                case 1101:
                case 1102:
                case 1107:
                case 1108:
                case 1109:
                    this.activity.showToast(personResultBean.getMsg());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        this.activity.hideLoading();
        this.activity.showToast("登录失败");
    }

    @Override
    public void onFailure(Request call, Exception e) {
        this.activity.hideLoading();
        this.activity.showToast("登录失败");
    }
}
