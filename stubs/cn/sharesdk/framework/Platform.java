/*
 * Stand-in for ShareSDK (Mob) 3.x cn.sharesdk.framework.Platform: one sharing / sign-in platform.
 * Sharing and third-party sign-in are outside services, so share() keeps what was shared on
 * ShareSDK (getLastSharedPlatform / getLastShared) and reports onComplete, and showUser() signs in
 * only with an account that giveAccount() has registered for this platform name; without one it
 * reports onError (the platform's client is not installed). showUser answers later, on the main
 * looper, as the SDK does; share() reports on the calling thread.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    /** Accounts the outside service would sign in with, by platform name: id, name, icon. */
    private static final Map<String, String[]> ACCOUNTS = new HashMap<String, String[]>();

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    /** Registers the account that signing in to platformName yields (like an installed client). */
    public static void giveAccount(String platformName, String userId, String userName, String icon) {
        synchronized (ACCOUNTS) {
            ACCOUNTS.put(platformName, new String[]{userId, userName, icon});
        }
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public boolean isSSODisable() {
        return ssoDisabled;
    }

    /** Forgets the signed-in account and its token. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Signs in if needed and reports the user's info; account null means the signed-in user. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(this::answerUser);
    }

    private void answerUser() {
        String[] given;
        synchronized (ACCOUNTS) {
            given = ACCOUNTS.get(name);
        }
        if (given == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR,
                        new IllegalStateException(name + " client is not installed"));
            }
            return;
        }
        if (db.getToken() == null) {
            db.put("token", UUID.randomUUID().toString());
        }
        db.put("userID", given[0]);
        db.put("nickname", given[1]);
        db.put("icon", given[2]);
        db.put("unionid", given[0]);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, db.copy());
        }
    }

    public void share(ShareParams params) {
        ShareSDK.recordShare(name, params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What to share; each setter stores its value under the field's name. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public String getTitle() {
            return (String) values.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public String getText() {
            return (String) values.get("text");
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public String getImagePath() {
            return (String) values.get("imagePath");
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) values.get("imageUrl");
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public String getUrl() {
            return (String) values.get("url");
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            values.put("wxMiniProgramType", wxMiniProgramType);
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            values.put("wxWithShareTicket", wxWithShareTicket);
        }

        /** Every field that was set, by name (e.g. "shareType", "title", "titleUrl"). */
        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(values);
        }
    }
}
