/*
 * Builds and sends the app's form-style HTTP requests for accounts, run records, following,
 * rankings, groups, bracelets, training plans, body measurements, courses and scores. Each static
 * method creates a fresh HashMap of string parameters and fills it from its arguments. Many also
 * add the uid and username of the person stored in BaseApplication, via getPerson, and some add
 * device or version details from DensityUtil and AppVersionUtil. The map, a URL and the caller's
 * BaseCallback are then handed to an OkHttpHelper post or upload call, so results reach the caller
 * only through that callback. Two URL styles are used: named ApiUrls constants, and one shared
 * literal endpoint whose callers differ only by the Action value and keys they send. The class
 * holds no state of its own, and any method that reads uid or username needs a stored person to be
 * present before it runs.
 */
package com.garberen.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.garberen.base.BaseApplication;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.PersonBean;
import com.garberen.util.AppVersionUtil;
import com.garberen.util.DensityUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.ApiUrls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/***
 * 网络接口
 */
public class FocusApi {


    /**
     * The person is read again from the BaseApplication instance on every call, so a method that
     * asks for uid and then username reads it twice and sends whatever is stored at that moment.
     * Every caller in this class dereferences the result at once, so it must be non-null whenever
     * one of those methods runs.
     */
    public static PersonBean getPerson() {
        return BaseApplication.getInstance().getPerson();
    }

    /**
     * 登录
     */
    public static void login(String username, String password, BaseCallback cb) {
        // Sends only the two credentials as form fields and never reads the stored person, so it
        // can run before any person is stored; the outcome arrives through cb.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        okHttpHelper.post(ApiUrls.loginUrl, paramsMap, cb);
    }

    /**
     * 获取验证码
     */
    public static void getVeryCode(String number, BaseCallback cb) {
        // Only the mobile key is sent; registerLogin sends the same mobile key again together with
        // verifycode, so both calls must use the same number.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", number);
        okHttpHelper.post(ApiUrls.authSmsUrl, paramsMap, cb);
    }

    /**
     * 注册登录
     */
    public static void registerLogin(String number, String veryCode, BaseCallback cb) {
        // Pairs mobile with verifycode and adds no uid, so this call does not depend on a stored
        // person either.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", number);
        paramsMap.put("verifycode", veryCode);
        okHttpHelper.post(ApiUrls.authUserUrl, paramsMap, cb);
    }

    /**
     * 注册保存用户基本信息
     */
    public static void registerSaveUserInfo(String nickname, String sex, String birth, String height, BaseCallback cb) {
        // uid and username come from the stored person, so this needs one to exist already.
        // saveDetailUrl is shared with saveUserDetailInfo and createPlanSaveUserInfo, which post
        // to it with different key sets.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("nickname", nickname);
        // sex is sent exactly as passed in; unlike createPlanSaveUserInfo there is no mapping of
        // labels to 0 or 1 here.
        paramsMap.put("gender", sex);
        paramsMap.put("birthday", birth);
        paramsMap.put("height", height);
        okHttpHelper.post(ApiUrls.saveDetailUrl, paramsMap, cb);
    }

    /**
     * 提交用户运动记录
     */
    public static void saveRecord(String datetime, String type, String model, String serial, String runTime,
                                  String distance, String calorie, String step, String score, String dataType,
                                  String data, String state, String mid, BaseCallback cb) {
        // Builds the largest record upload. Several server keys differ from the Java names:
        // runTime goes as runtime, calorie as calories, step as steps, dataType as datatype and
        // data as sportdata. Every argument is put even when null, and a HashMap keeps no put
        // order.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("datetime", datetime);
        paramsMap.put("type", type);
        paramsMap.put("model", model);
        paramsMap.put("serial", serial);
        paramsMap.put("runtime", runTime);
        paramsMap.put("distance", distance);
        paramsMap.put("calories", calorie);
        paramsMap.put("steps", step);
        paramsMap.put("score", score);
        paramsMap.put("datatype", dataType);
        paramsMap.put("sportdata", data);
        paramsMap.put("state", state);
        paramsMap.put("mid", mid);
        // os is fixed and phonemodel is read from DensityUtil on each call, so callers never pass
        // device details themselves.
        paramsMap.put("os", "Android");
        paramsMap.put("phonemodel", DensityUtil.getPhoneModel());
        okHttpHelper.post(ApiUrls.saveInfoUrl, paramsMap, cb);

        // Logs the whole parameter map, uid, username and the full sportdata string included, at
        // error level under the tag upload. It runs once post has been called, so the log line
        // says nothing about whether the upload worked; that is reported through cb.
        Log.e("upload", paramsMap.toString());
    }

    /**
     * 训练计划调用 提交用户运动记录
     */
    public static void savePlanRecord(String datetime, String type, String model, String serial, String runTime,
                                      String distance, String calorie, String step, String score, String dataType,
                                      String data, String state, String mid, String adjust, String record, BaseCallback cb) {
        // Same keys and the same saveInfoUrl as saveRecord, plus two plan keys; a change to the
        // shared keys in one method has to be made in the other to keep the payloads matching. No
        // log line is written here.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("datetime", datetime);
        paramsMap.put("type", type);
        paramsMap.put("model", model);
        paramsMap.put("serial", serial);
        paramsMap.put("runtime", runTime);
        paramsMap.put("distance", distance);
        paramsMap.put("calories", calorie);
        paramsMap.put("steps", step);
        paramsMap.put("score", score);
        paramsMap.put("datatype", dataType);
        paramsMap.put("sportdata", data);
        paramsMap.put("state", state);
        paramsMap.put("mid", mid);
        paramsMap.put("os", "Android");
        paramsMap.put("phonemodel", DensityUtil.getPhoneModel());
        // adjust is sent under adjusts and record under adjusti; these two keys are the only
        // difference between this payload and the one saveRecord builds.
        paramsMap.put("adjusts", adjust);
        paramsMap.put("adjusti", record);
        okHttpHelper.post(ApiUrls.saveInfoUrl, paramsMap, cb);

    }

    /**
     * 上传心率
     */
    public static void heartrate(String exerciseTime, String endTime, String bmr, String interval, BaseCallback cb) {
        // The time window goes as starttime and endtime, the bmr argument as datafrom and the
        // interval argument as heartrate, all passed through unchanged.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("starttime", exerciseTime);
        paramsMap.put("endtime", endTime);
        paramsMap.put("datafrom", bmr);
        paramsMap.put("heartrate", interval);
        okHttpHelper.post(ApiUrls.heartRateUrl, paramsMap, cb);
    }

    /**
     * 跑步感受
     */
    public static void feel(String rid, String tired, BaseCallback cb) {
        // Links a tiredness value to one run record by rid, together with the uid and username of
        // the stored person.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("rid", rid);
        paramsMap.put("tired", tired);
        okHttpHelper.post(ApiUrls.feelRecordUrl, paramsMap, cb);
    }


    /**
     * 设置目标体重
     */
    public static void settingWeight(String weight, BaseCallback cb) {
        // The weight argument is sent under the key target, next to the stored identity.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("target", weight);
        okHttpHelper.post(ApiUrls.settingWeightUrl, paramsMap, cb);
    }


    /**
     * 获取信息
     */
    public static void getMessage(String updateTime, BaseCallback cb) {
        // updateTime is sent as datetime; lookMessage also uses the datetime key for its own
        // argument.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("datetime", updateTime);
        okHttpHelper.post(ApiUrls.messageListUrl, paramsMap, cb);
    }

    /**
     * 关注
     */
    public static void follow(String fId, BaseCallback cb) {
        // Identical payload to cancelFollow (uid of the stored person, fid of the other user);
        // only the URL chooses between following and unfollowing.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("fid", fId);
        okHttpHelper.post(ApiUrls.followUrl, paramsMap, cb);
    }

    /**
     * 取消关注
     */
    public static void cancelFollow(String fId, BaseCallback cb) {
        // Same two keys as follow, posted to cancelFollowUrl instead.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("fid", fId);
        okHttpHelper.post(ApiUrls.cancelFollowUrl, paramsMap, cb);
    }

    /**
     * 我的关注
     */
    public static void myFollow(String start, BaseCallback cb) {
        // start is passed through as given and length is fixed at 20, so each call asks for a page
        // of 20 and the caller has to advance start itself.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post(ApiUrls.followingUrl, paramsMap, cb);
    }

    /**
     * 他人的关注
     */
    public static void hisFollow(String fid, String start, BaseCallback cb) {
        // Same paging as myFollow, plus fid for the other user; uid stays the stored person's id.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("fid", fid);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post(ApiUrls.hisFollowUrl, paramsMap, cb);
    }

    /**
     * 我的粉丝
     */
    public static void myFans(String start, BaseCallback cb) {
        // Same paging rule as myFollow: caller-supplied start, length fixed at 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post(ApiUrls.followersUrl, paramsMap, cb);
    }

    /**
     * 他人的粉丝
     */
    public static void hisFans(String id, String start, BaseCallback cb) {
        // The id argument is sent as fid, with the same start and fixed length of 20 as the other
        // list calls.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("fid", id);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post(ApiUrls.hisFansUrl, paramsMap, cb);
    }

    /**
     * 排行榜
     */
    public static void rank(int step, int distance, int calories, int score, String groupid,
                            String createtime, BaseCallback cb) {
        // The int arguments are turned into text and sent under other keys: step plus 1 goes as
        // start (0 becomes 1, 20 becomes 21), score as type, distance as state and calories as
        // model. myself is always sent as 1.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("start", String.valueOf(step + 1));
        paramsMap.put("type", String.valueOf(score));
        paramsMap.put("state", String.valueOf(distance));
        paramsMap.put("model", String.valueOf(calories));
        paramsMap.put("myself", "1");
        // url is chosen below and both branches end in the same post call.
        String url;
        // The group ranking URL is used only when both groupid and createtime pass
        // StringUtils.isNotEmpty; if either fails, neither key is added and rankingUrl is used.
        // For example, groupid 12 with an empty createtime goes to rankingUrl with no group keys.
        if (StringUtils.isNotEmpty(groupid) && StringUtils.isNotEmpty(createtime)) {
            paramsMap.put("groupid", groupid);
            paramsMap.put("createtime", createtime);
            url = ApiUrls.groupRankingUrl;
        } else {
            url = ApiUrls.rankingUrl;
        }
        okHttpHelper.post(url, paramsMap, cb);
    }

    /**
     * 群组排行榜
     */
    public static void groupRanking(String state, String start, String type, String myself, String groupid,
                                    BaseCallback cb) {
        // Posts to the same groupRankingUrl as the group branch of rank, but the caller passes
        // state, start, type and myself as strings, there is no createtime, and length is fixed at
        // 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("state", state);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        paramsMap.put("type", type);
        paramsMap.put("myself", myself);
        paramsMap.put("groupid", groupid);
        okHttpHelper.post(ApiUrls.groupRankingUrl, paramsMap, cb);
    }

    /**
     * 讨论版展示
     */
    public static void discoverPraiseShow(String rid, BaseCallback cb) {
        // No uid is sent. Paging is fixed at start 0 and length 500, so one call asks for up to
        // 500 entries and there is no further page.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rid", rid);
        paramsMap.put("start", "0");
        paramsMap.put("length", "500");
        okHttpHelper.post(ApiUrls.praiseShowUrl, paramsMap, cb);
    }

    /**
     * 弹幕留言
     */
    public static void barrage(String text, BaseCallback cb) {
        // The text argument is sent under the key length, alongside the stored uid and username.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("length", text);
        okHttpHelper.post(ApiUrls.barrageUrl, paramsMap, cb);
    }

    /**
     * 点赞
     */
    public static void groupPraise(String rid, BaseCallback cb) {
        // uid and rid only; groupCancelPraise sends the same two keys to praiseCancelUrl.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("rid", rid);
        okHttpHelper.post(ApiUrls.praiseAddUrl, paramsMap, cb);
    }

    /**
     * 取消点赞
     */
    public static void groupCancelPraise(String rid, BaseCallback cb) {
        // Same payload as groupPraise, different URL.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("rid", rid);
        okHttpHelper.post(ApiUrls.praiseCancelUrl, paramsMap, cb);
    }

    /**
     * 跑步历史记录
     */
    public static void getTotalRunRecord(String start, String length, BaseCallback cb) {
        // Unlike most list calls here, both start and length come from the caller, so the page
        // size is set where this is called.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("start", start);
        paramsMap.put("length", length);
        okHttpHelper.post(ApiUrls.loadRecordUrl, paramsMap, cb);
    }

    /**
     * 获取跑步历史记录 通过rid
     */
    public static void getRunRecord(String rid, BaseCallback cb) {
        // Posts to the same loadRecordUrl as getTotalRunRecord but with rid only, no uid, username
        // or paging keys; the two calls differ only in the keys they send.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rid", rid);
        okHttpHelper.post(ApiUrls.loadRecordUrl, paramsMap, cb);
    }

    /**
     * 点击信息
     */
    public static void messageJump(String id, BaseCallback cb) {
        // Sends the id argument under id, together with the stored uid and username.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("id", id);
        okHttpHelper.post(ApiUrls.messageJumpUrl, paramsMap, cb);
    }

    /**
     * 已读信息
     */
    public static void lookMessage(String id, BaseCallback cb) {
        // The id argument is sent under datetime, the same key getMessage uses for its time value.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("datetime", id);
        okHttpHelper.post(ApiUrls.messageLookUrl, paramsMap, cb);
    }

    /**
     * 退出登录
     */
    public static void logout(BaseCallback cb) {
        // Sends only the stored identity. Nothing in this method clears the stored person, so
        // getPerson still returns it after this call.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        okHttpHelper.post(ApiUrls.logoutNoticeUrl, paramsMap, cb);
    }

    /**
     * 保存用户的个人信息设置
     */
    public static void saveUserDetailInfo(String birthday, String sex, String height, String nickname, String headPic,
                                          String weightTarget, BaseCallback cb) {
        // Sends uid and username, then only those fields whose argument differs from the stored
        // value it is compared with, so unchanged values are left out. For example, a stored
        // height of 170 and an argument of 170 add no height key, while 172 adds height 172.
        // equals is called on each stored getter result, so gender, birthday, height, nickname and
        // interest must all be non-null on the stored person.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        // The person is fetched once here and reused for all the comparisons below.
        PersonBean personBean = getPerson();
        // The comparison goes by position: the first parameter is checked against the stored
        // gender and sent as gender, the second against the stored birthday and sent as birthday.
        // Callers must pass their values in that order.
        if (!personBean.getGender().equals(birthday)) {
            paramsMap.put("gender", birthday);
        }
        if (!personBean.getBirthday().equals(sex)) {
            paramsMap.put("birthday", sex);
        }
        if (!personBean.getHeight().equals(height)) {
            paramsMap.put("height", height);
        }
        if (!personBean.getNickname().equals(nickname)) {
            paramsMap.put("nickname", nickname);
        }
        // signature is always sent, with no comparison, even when the headPic argument is null.
        paramsMap.put("signature", headPic);
        // The weightTarget argument is compared with the stored interest and sent under interest
        // when it differs.
        if (!personBean.getInterest().equals(weightTarget)) {
            paramsMap.put("interest", weightTarget);
        }
        okHttpHelper.post(ApiUrls.saveDetailUrl, paramsMap, cb);
    }

    /**
     * 手环绑定
     */
    public static void bindBracelet(String braceletId, BaseCallback cb) {
        // Sends the bracelet id with the stored identity; unBindBracelet builds the same payload
        // for a different URL.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("braceletid", braceletId);
        okHttpHelper.post(ApiUrls.braceletBindingUrl, paramsMap, cb);
    }

    /**
     * 手环解绑接口
     */
    public static void unBindBracelet(String braceletId, BaseCallback cb) {
        // Same three keys as bindBracelet, posted to braceletUnbindingUrl.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("braceletid", braceletId);
        okHttpHelper.post(ApiUrls.braceletUnbindingUrl, paramsMap, cb);
    }

    /**
     * 手环改变接口
     */
    public static void upLoadBraceletData(String braceletId, String firmWare, String updateData, String btWare,
                                          String hardWare, String heartRate, String allData, BaseCallback cb) {
        // The four version fields are each added only when StringUtils.isNotEmpty accepts them, so
        // the server gets only the values the caller has. firmWare is sent as fireware and
        // updateData as idetif. heartrate and alldata are always put, even when null.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("braceletid", braceletId);
        if (StringUtils.isNotEmpty(firmWare))
            paramsMap.put("fireware", String.valueOf(firmWare));
        if (StringUtils.isNotEmpty(updateData))
            paramsMap.put("idetif", String.valueOf(updateData));
        if (StringUtils.isNotEmpty(btWare))
            paramsMap.put("btware", String.valueOf(btWare));
        if (StringUtils.isNotEmpty(hardWare))
            paramsMap.put("hardware", String.valueOf(hardWare));
        paramsMap.put("heartrate", heartRate);
        paramsMap.put("alldata", allData);
        okHttpHelper.post(ApiUrls.braceletUploadUrl, paramsMap, cb);
    }

    /**
     * 获取手环临时数据
     */
    public static void pullBraceletData(String braceletId, String alldata, String heartrate, BaseCallback cb) {
        // Here the reverse holds: alldata and heartrate are optional and added only when not
        // empty, while braceletid is always sent.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("braceletid", braceletId);
        if (StringUtils.isNotEmpty(alldata))
            paramsMap.put("alldata", alldata);
        if (StringUtils.isNotEmpty(heartrate))
            paramsMap.put("heartrate", heartrate);
        okHttpHelper.post(ApiUrls.braceletDataUrl, paramsMap, cb);
    }

    /**
     * 上传图片接口
     */
    public static void postPhotoWithBitmap(Bitmap bitmap, BaseCallback cb) {
        // Multipart upload through postPhotoByBitmap to the shared endpoint with Action
        // group_upgroupicon. The form field is upfile and the file name is always 1.png, whatever
        // the bitmap holds.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_upgroupicon");
        paramsMap.put("uid", getPerson().getUid());
        // The endpoint literal is repeated in every Action-based method in this class, so changing
        // it means changing each copy.
        okHttpHelper.postPhotoByBitmap("http://app.runservice.example/service/api.php/service/execute", "upfile", "1.png", bitmap, paramsMap, cb);
    }

    /**
     * 上传头像
     */
    public static void postPhotoHeadBitmap(Bitmap bitmap, String number, BaseCallback cb) {
        // Uploads to saveImageUrl under the form field file, using the number argument as the file
        // name, with the stored uid and username as extra fields.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        okHttpHelper.postPhotoByBitmap(ApiUrls.saveImageUrl, "file", number, bitmap, paramsMap, cb);
    }

    /**
     * 上传文件
     */
    public static void postPhotoWithFile(File file, BaseCallback cb) {
        // Same Action, form field and fixed file name as postPhotoWithBitmap, but sends an
        // existing File through postPhotoByFile.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_upgroupicon");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.postPhotoByFile("http://app.runservice.example/service/api.php/service/execute", "upfile", "1.png", file, paramsMap, cb);
    }

    /**
     * 历史跑步日记
     */
    public static void liveData(BaseCallback cb) {
        // Only the stored identity is sent; the server decides which records come back.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        okHttpHelper.post(ApiUrls.lastRecordUrl, paramsMap, cb);
    }

    /**
     * 活动中的直播
     */
    public static void groupLive(String start, String pid, String groupid, int type, String createTime,
                                 String starttime, String endtime, String activityid, BaseCallback cb) {

        // uid, start, a fixed length of 20, pid and groupid are sent for every type; type only
        // adds extra keys and picks the URL.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        paramsMap.put("pid", pid);
        paramsMap.put("groupid", groupid);
        String url = "";
        // type 1 adds createtime and uses groupLiveUrl. type 2 adds starttime, endtime and
        // activityid and uses groupActivityLiveUrl. Any other value adds no extra key and leaves
        // url at its starting value, which is still passed to post.
        if (type == 1) {
            //普通
            paramsMap.put("createtime", createTime);
            url = ApiUrls.groupLiveUrl;
        } else if (type == 2) {
            //Web版活动
            paramsMap.put("starttime", starttime);
            paramsMap.put("endtime", endtime);
            paramsMap.put("activityid", activityid);
            url = ApiUrls.groupActivityLiveUrl;
        }
        okHttpHelper.post(url, paramsMap, cb);
    }

    /**
     * 轨迹直播
     */
    public static void discoverLiveData(String uid, String start, String rid, String myself, BaseCallback cb) {
        // The stored person's id goes as loginuid while the uid argument goes as uid, so the two
        // ids travel under separate keys.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginuid", getPerson().getUid());
        paramsMap.put("uid", uid);
        paramsMap.put("rid", rid);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        // equals is called on myself, so it must not be null. The key is sent only when the value
        // is exactly 1; 0 or an empty string leaves it out.
        if (myself.equals("1")) {
            paramsMap.put("myself", myself);
        }
        okHttpHelper.post(ApiUrls.liveRecordUrl, paramsMap, cb);
    }

    /**
     * 检测新版本获取
     */
    public static void updateAPK(Context context, BaseCallback cb) {
        // No stored person is read. The version name comes from AppVersionUtil for the given
        // context and the app name is a fixed literal.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("version", AppVersionUtil.getVersionName(context));
        paramsMap.put("name", "garberen");
        okHttpHelper.post(ApiUrls.versionUpdateUrl, paramsMap, cb);
    }

    /**
     * 通知获取
     */
    public static void getNotice(Context context, String channel, BaseCallback cb) {
        // Sends the stored uid, the app version, device model and screen size; the screen values
        // are ints turned into text, so a width of 1080 is sent as 1080.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("appversion", AppVersionUtil.getVersionName(context));
        paramsMap.put("os", "android");
        paramsMap.put("phonemodel", DensityUtil.getPhoneModel());
        // channel is sent as token only when it is neither null nor empty; the null check comes
        // first so equals is never called on null.
        if (channel != null && !channel.equals("")) paramsMap.put("token", channel);
        paramsMap.put("width", String.valueOf(DensityUtil.getScreenWidth()));
        paramsMap.put("height", String.valueOf(DensityUtil.getScreenHeight()));
        okHttpHelper.post(ApiUrls.getNoticeUrl, paramsMap, cb);
    }

    /**
     * 同步训练计划
     */
    public static void syncPlan(BaseCallback cb) {
        // Only the stored uid is sent; the plan data comes back through cb.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post(ApiUrls.syncPlanUrl, paramsMap, cb);
    }

    /**
     * 创建计划时保存用户基本信息
     */
    public static void createPlanSaveUserInfo(String sex, String birth, String height, String weight,
                                              BaseCallback cb) {
        // Unlike registerSaveUserInfo this sends weight and no nickname, to the same
        // saveDetailUrl.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        // equals is called on sex, so it must not be null. The Chinese label for male becomes 0
        // and the one for female becomes 1; any other value, such as an existing 0 or 1, passes
        // through unchanged. The second check runs on the updated value, but 0 never matches, so
        // at most one mapping applies.
        if (sex.equals("男")) sex = "0";
        if (sex.equals("女")) sex = "1";
        paramsMap.put("gender", sex);
        paramsMap.put("birthday", birth);
        paramsMap.put("height", height);
        paramsMap.put("weight", weight);
        okHttpHelper.post(ApiUrls.saveDetailUrl, paramsMap, cb);
    }

    /**
     * 创建计划
     */
    public static void createPlan(String week, String trainTime, String movementIntensity, String weight,
                                  String trainingGoal, String plant, boolean everyday,
                                  BaseCallback cb) {
        // Each argument goes under a server key: week as name, trainTime as vom, movementIntensity
        // as movom, trainingGoal as bfr and plant as isup.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("name", week);
        paramsMap.put("vom", trainTime);
        paramsMap.put("movom", movementIntensity);
        paramsMap.put("weight", weight);
        paramsMap.put("bfr", trainingGoal);
        paramsMap.put("isup", plant);
        // junior is sent as 1 only when everyday is true; false leaves the key out rather than
        // sending 0.
        if (everyday) paramsMap.put("junior", "1");
        okHttpHelper.post(ApiUrls.createPlanUrl, paramsMap, cb);
    }

    /**
     * 计划详情
     */
    public static void planDetail(String pid, BaseCallback cb) {
        // Sends the stored uid and the plan id pid.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("pid", pid);
        okHttpHelper.post(ApiUrls.planInfoUrl, paramsMap, cb);
    }

    /**
     * 第三方登录
     */
    public static void thirdLogin(String openId, String platform, BaseCallback cb) {
        // No stored person is read. The openId argument is sent under platform and the platform
        // argument under unionid; thirdBindPhone uses the same mapping.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("platform", openId);
        paramsMap.put("unionid", platform);
        okHttpHelper.post(ApiUrls.userBindLoginUrl, paramsMap, cb);
    }

    /**
     * 第三方注册调绑定接口
     */
    public static void thirdBindPhone(String uid, String openId, String platform, BaseCallback cb) {
        // uid comes from the argument rather than the stored person, so this can run before a
        // person is stored. The other two keys are mapped as in thirdLogin.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("platform", openId);
        paramsMap.put("unionid", platform);
        okHttpHelper.post(ApiUrls.bindUserUrl, paramsMap, cb);
    }

    /**
     * 直播实时上传数据
     */
    public static void upLoadLiveRecord(String distance, String runTime, String step,
                                        String calorie, String speed, String slope, String heartRate,
                                        BaseCallback cb) {
        // Sent to the shared endpoint with Action Liverecord_upload. nickname comes from the
        // stored person, calorie goes as calory, slope as incline and step as step.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Liverecord_upload");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("nickname", getPerson().getNickname());
        paramsMap.put("distance", distance);
        paramsMap.put("runtime", runTime);
        paramsMap.put("step", step);
        paramsMap.put("calory", calorie);
        paramsMap.put("speed", speed);
        paramsMap.put("incline", slope);
        paramsMap.put("heartrate", heartRate);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 放弃计划
     */
    public static void abandonPlan(String pid, BaseCallback cb) {
        // Only pid is sent; no uid or username is added here.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("pid", pid);
        okHttpHelper.post(ApiUrls.revokePlanUrl, paramsMap, cb);
    }

    /**
     * 同步跑步记录
     */
    public static void syncRunRecord(String updateTime, String localTime, BaseCallback cb) {
        // updateTime is sent as maxid and localTime as minid; the map is named param here, but the
        // flow is the same as in the other methods.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> param = new HashMap<>();

        param.put("uid", getPerson().getUid());
        param.put("username", getPerson().getUsername());
        param.put("maxid", updateTime);
        param.put("minid", localTime);
        okHttpHelper.post(ApiUrls.syncRecordUrl, param, cb);
    }

    /**
     * 广告
     */
    public static void advertise(String width, String height, BaseCallback cb) {
        // Missing sizes fall back to defaults: width becomes 750 and height 1334 when
        // StringUtils.isNotEmpty rejects them. For example, an empty width and height 1920 send
        // 750 and 1920. No stored person is read.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("width", StringUtils.isNotEmpty(width) ? width : "750");
        if (StringUtils.isNotEmpty(height))
            paramsMap.put("height", height);
        else
            paramsMap.put("height", "1334");
        okHttpHelper.post(ApiUrls.advertiseNoticeUrl, paramsMap, cb);
    }

    /**
     * 检测用户是否有手环版本更新
     */
    public static void updateBracelet(String deviceProductId, String firmWareVersion, String updateVersion, String btWareVersion, String language, BaseCallback cb) {
        // Posts to a separate host and port given as a literal, not to ApiUrls or the shared
        // endpoint, and sends no uid. updateVersion goes as hardversion and btWareVersion as
        // blueversion.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("product", deviceProductId);
        paramsMap.put("softversion", firmWareVersion);
        paramsMap.put("hardversion", updateVersion);
        paramsMap.put("blueversion", btWareVersion);
        paramsMap.put("language", language);
        okHttpHelper.post("http://bracelet.vendor.example:8089/bracelet/bracelet_version", paramsMap, cb);
    }

    /**
     * 删除跑步记录
     */
    public static void deleteRunRecord(String rid, BaseCallback cb) {
        // The rid argument is sent under the plural key rids, with the stored identity.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("username", getPerson().getUsername());
        paramsMap.put("rids", rid);
        okHttpHelper.post(ApiUrls.deleteRecordUrl, paramsMap, cb);
    }

    /**
     * 体脂秤
     */
    public static void saveMeasureData(MeasureDataBean measureDataBean, String source, BaseCallback cb) {
        // measureDataBean must be non-null. Each getter result is appended to an empty string to
        // turn it into text, so a weight of 65.5 is sent as 65.5. Some keys differ from the getter
        // names: axunge as fat, moisture as water, entrailsAxunge as v_fat, daixieRate as
        // metabolism and bodyAge as age.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("weight", measureDataBean.getWeight() + "");
        paramsMap.put("bmi", measureDataBean.getBmi() + "");
        paramsMap.put("fat", measureDataBean.getAxunge() + "");
        paramsMap.put("muscle", measureDataBean.getMuscle() + "");
        paramsMap.put("water", measureDataBean.getMoisture() + "");
        paramsMap.put("protein", measureDataBean.getProtein() + "");
        paramsMap.put("v_fat", measureDataBean.getEntrailsAxunge() + "");
        paramsMap.put("bone", measureDataBean.getBoneMass() + "");
        paramsMap.put("metabolism", measureDataBean.getDaixieRate() + "");
        paramsMap.put("age", measureDataBean.getBodyAge() + "");
        // source is added only when it is not empty.
        if (StringUtils.isNotEmpty(source))
            paramsMap.put("source", source);
        okHttpHelper.post(ApiUrls.saveDetectUrl, paramsMap, cb);
    }

    /**
     * 体脂秤
     */
    public static void deleteMeasureData(String range, BaseCallback cb) {
        // Sends the stored uid and the range argument unchanged.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("range", range);
        okHttpHelper.post(ApiUrls.deleteDetectUrl, paramsMap, cb);
    }

    /**
     * 反馈
     */
    public static void feedBack(Context context, String detail, String title, BaseCallback cb) {
        // detail goes as content and title as contract, with the app version from AppVersionUtil.
        // feedBackFeed sends feedback to the shared endpoint instead.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("content", detail);
        paramsMap.put("contract", title);
        paramsMap.put("version", AppVersionUtil.getVersionName(context));
        okHttpHelper.post(ApiUrls.feedbackUrl, paramsMap, cb);
    }

    /**
     * 我的页面
     */
    public static void personalHomePage(String uid, BaseCallback cb) {
        // The stored person's id goes as uid and the argument as fid, so the page shown can belong
        // to another user.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("fid", uid);
        okHttpHelper.post(ApiUrls.homeNewUrl, paramsMap, cb);
    }

    /**
     * 创建人群
     */
    public static void groupCreate(String headpic, String name, String introduce, String province,
                                   String city, String tag, String relation, BaseCallback cb) {

        // Group creation goes to the shared endpoint with Action group_create; every field is put
        // as given, nulls included.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_create");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("headpic", headpic);
        paramsMap.put("name", name);
        paramsMap.put("introduce", introduce);
        paramsMap.put("province", province);
        paramsMap.put("city", city);
        paramsMap.put("tag", tag);
        paramsMap.put("relation", relation);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 添加活动
     */
    public static void groupCreateActivity(String groupid, String type,
                                           String param,
                                           String starttime,
                                           String endtime,
                                           String activitydes,
                                           BaseCallback cb) {

        // Sent with Action group_createactivity; type, param, times and description pass through
        // unchanged.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_createactivity");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupid);
        paramsMap.put("type", type);
        paramsMap.put("param", param);
        paramsMap.put("starttime", starttime);
        paramsMap.put("endtime", endtime);
        paramsMap.put("activitydes", activitydes);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组邀请好友
     */
    public static void groupInviteFriend(String groupId, String iid, BaseCallback cb) {

        // The invited user's id, iid, is sent as inviteuid next to the stored uid and the group
        // id.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_invitefriend");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("inviteuid", iid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 搜索群成员
     */
    public static void groupSearchMember(String groupId, String keyword, BaseCallback cb) {

        // keyword is sent under search; groupSearchFriend sends the same keys with a different
        // Action.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_searchmember");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("search", keyword);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组 我的好友列表
     */
    public static void groupFriendList(String groupId, String start, BaseCallback cb) {
        // start is sent with no length key, unlike groupMembers, which fixes length at 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_friendlist");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("start", start);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组搜索好友
     */
    public static void groupSearchFriend(String groupId, String keyword, BaseCallback cb) {

        // Same payload as groupSearchMember except for the Action value group_searchfriend.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_searchfriend");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("search", keyword);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群加入审批同意
     */
    public static void groupApproveGroup(String groupId, String uid, BaseCallback cb) {
        // The uid argument is the member being decided on and goes as memberuid; the uid key holds
        // the stored person's id. groupDisagreeGroup sends the same keys.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_approvegroup");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("memberuid", uid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群加入审批反对
     */
    public static void groupDisagreeGroup(String groupId, String uid, BaseCallback cb) {
        // Same keys as groupApproveGroup; only the Action value differs.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_disagreegroup");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("memberuid", uid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 申请加入群组
     */
    public static void groupApply(String groupid, BaseCallback cb) {
        // Sends the stored uid and the group to join, with Action group_applygroup.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_applygroup");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群成员 设置管理员
     */
    public static void groupSetManager(String groupId, String memberuid, String setstate, BaseCallback cb) {
        // memberuid is sent as manageruid and setstate as ismanager, both passed through
        // unchanged.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_setmanager");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("manageruid", memberuid);
        paramsMap.put("ismanager", setstate);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 取消活动
     */
    public static void groupCancelActivity(String groupid, String activityid, String reason, BaseCallback cb) {
        // Sends the group, the activity and the reason text with Action group_cancelactivity.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_cancelactivity");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupid);
        paramsMap.put("activityid", activityid);
        paramsMap.put("reason", reason);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 参加活动
     */
    public static void groupActivityApply(String groupid, String activityid, BaseCallback cb) {
        // Joining and leaving an activity (groupActivityQuit) send the same three keys and differ
        // only by Action.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_activityapply");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupid);
        paramsMap.put("activityid", activityid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 退出活动
     */
    public static void groupActivityQuit(String groupid, String activityid, BaseCallback cb) {
        // Same payload as groupActivityApply, with Action group_activityquit.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_activityquit");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupid);
        paramsMap.put("activityid", activityid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群成员列表
     */
    public static void groupMembers(String groupId, String start, BaseCallback cb) {
        // Member list paging uses caller start and a fixed length of 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_groupmembers");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 收货地址更新
     */
    public static void groupUpdateReceiverAddr(String name, String phone, String province, String city,
                                               String detail, BaseCallback cb) {
        // Address fields go under u-prefixed keys with Action user_updateaddress;
        // groupGetReceiverAddr reads them back.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "user_updateaddress");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("uname", name);//名字
        paramsMap.put("utelno", phone);//电话
        paramsMap.put("uprovince", province);//省
        paramsMap.put("ucity", city);//市
        paramsMap.put("udetail", detail);//详细地址
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /***
     * 群组 获取收货地址
     */
    public static void groupGetReceiverAddr(BaseCallback cb) {
        // Only the stored uid is sent, with Action user_getaddress.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "user_getaddress");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 获取赛道活动结果
     */
    public static void groupGetRunActivityResult(BaseCallback cb) {
        // Only the stored uid is sent; no activity id narrows the result.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "activity_getactivityresult");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 提交赛道活动
     */
    public static void groupWebToOfficialActivity(String identityCode, BaseCallback cb) {
        // The identityCode argument is sent as activityid.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_officialactivity");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("activityid", identityCode);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组活动获取
     */
    public static void groupGetWebActivity(BaseCallback cb) {
        // Only the stored uid is sent, with Action activity_getactivity.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "activity_getactivity");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 官方 非官方历史活动获取
     */
    public static void groupHistoricalActivity(String activityid, String start, BaseCallback cb) {
        // The activityid argument is sent under the key groupid, with caller start and a fixed
        // length of 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_historicalactivity");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", activityid);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 历史赛事获取
     */
    public static void groupHistoricalMatch(String start, BaseCallback cb) {
        // start is sent with no length key.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_historicalmatch");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("start", start);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 接受群邀请
     */
    public static void groupAcceptInvite(String groupid, String manageruid, BaseCallback cb) {
        // Accepting and rejecting an invitation (groupRejectInvite) send identical keys; only the
        // Action value differs.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_acceptinvite");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupid);
        paramsMap.put("manageruid", manageruid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 拒绝群邀请
     */
    public static void groupRejectInvite(String groupid, String manageruid, BaseCallback cb) {
        // Same payload as groupAcceptInvite, with Action group_rejectinvite.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_rejectinvite");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupid);
        paramsMap.put("manageruid", manageruid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群活动排行
     */
    public static void groupActivityRank(String activityid, String groupid, String start, BaseCallback cb) {
        // Ranking within one activity of one group, paged by caller start and a fixed length of
        // 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_activityrank");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("activityid", activityid);
        paramsMap.put("groupid", groupid);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群活动信息
     */
    public static void groupRunningInfo(String activityid, String groupid, BaseCallback cb) {
        // Sends the activity and group ids with Action group_activityinfo.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_activityinfo");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("activityid", activityid);
        paramsMap.put("groupid", groupid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群详细信息
     */
    public static void groupDetailInfo(String groupId, BaseCallback cb) {
        // Sends the stored uid and the group id with Action group_groupdetail.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_groupdetail");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组列表
     */
    public static void groupList(BaseCallback cb) {
        // Only the stored uid is sent, with Action group_grouplist.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_grouplist");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组信息数据更改
     */
    public static void groupUpdateGroupInfo(String groupId, String headpic, String name, String introduce, String province,
                                            String city, String relation, String tag,
                                            String needapprove, BaseCallback cb) {
        // Same Action as groupUpdateHeadInfo, but sends the full set of group fields.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Action", "group_updategroup");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        // headpic is sent only when not empty, so an update without a new picture leaves the key
        // out; all other fields are sent even when null.
        if (StringUtils.isNotEmpty(headpic))
            paramsMap.put("headpic", headpic);
        paramsMap.put("name", name);
        paramsMap.put("introduce", introduce);
        paramsMap.put("province", province);
        paramsMap.put("city", city);
        paramsMap.put("relation", relation);
        paramsMap.put("tag", tag);
        paramsMap.put("needapprove", needapprove);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组头像数据更改
     */
    public static void groupUpdateHeadInfo(String groupId, String headpic, BaseCallback cb) {
        // Reuses Action group_updategroup but sends only groupid and headpic, so the two update
        // methods share one server action with different key sets.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_updategroup");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("headpic", headpic);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 群组公告数据更改
     */
    public static void groupUpdateNotice(String groupId, String notice, BaseCallback cb) {
        // Sends the group id and notice text with Action group_updatenotice.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_updatenotice");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("notice", notice);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 解散群
     */
    public static void groupDissmissGroup(String groupId, BaseCallback cb) {
        // Sends the stored uid and the group id with Action group_dismissgroup.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_dismissgroup");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 退出群
     */
    public static void groupQuitGroup(String groupId, BaseCallback cb) {
        // Same two keys as groupDissmissGroup, with Action group_quitgroup.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_quitgroup");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 踢人
     */
    public static void groupKickOutMember(String groupId, String memberuid, BaseCallback cb) {
        // The removed member's id goes as memberuid, next to the stored uid and the group.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "group_kickout");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("groupid", groupId);
        paramsMap.put("memberuid", memberuid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 获取 QQ Unionid
     */
    public static void getUnionid(String access_token, String unionid, BaseCallback cb) {
        // Posts the token and unionid to an external OAuth endpoint rather than the app's own
        // server; no stored person is read.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("access_token", access_token);
        paramsMap.put("unionid", unionid);
        okHttpHelper.post("https://graph.qq.com/oauth2.0/me", paramsMap, cb);
    }

    /**
     * 获取课程
     */
    public static void getStrategyCourseList(String model, String start, BaseCallback cb) {
        // model is sent as tagid, with caller start and a fixed length of 20;
        // getSubStrategyCourseList sends the same keys.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Course_taglist");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("tagid", model);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 课程子标签列表
     */
    public static void getSubStrategyCourseList(String model, String start, BaseCallback cb) {
        // Same keys as getStrategyCourseList; only the Action value Course_subtaglist differs.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Course_subtaglist");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("tagid", model);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 课程首页信息
     */
    public static void getStrategyCourseInfo(BaseCallback cb) {
        // Only the stored uid is sent, with Action Course_home.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Course_home");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 搜索课程
     */
    public static void searchCourseInfo(String keyword, String start, BaseCallback cb) {
        // The three search methods send identical keys (keyword, start, length 20) and differ only
        // in Action.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "search_course");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("keyword", keyword);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 搜索群组
     */
    public static void searchGroupInfo(String keyword, String start, BaseCallback cb) {
        // Same payload shape as searchCourseInfo, with Action search_groupinfo.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "search_groupinfo");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("keyword", keyword);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 搜索用户
     */
    public static void searchUserInfo(String keyword, String start, BaseCallback cb) {
        // Same payload shape as searchCourseInfo, with Action search_user.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "search_user");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("keyword", keyword);
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 分享页面获取
     */
    public static void getMiniAndRunTimes(String rid, String type, BaseCallback cb) {
        // No stored person is read. The first argument is sent as uid and the second as rid, and
        // rid is added only when not empty.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "user_getxcxcode");
        paramsMap.put("uid", rid);
        if (StringUtils.isNotEmpty(type)) paramsMap.put("rid", type);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 运动模式列表获取
     */
    public static void runModeList(String start, BaseCallback cb) {
        // The start argument is sent under the key model.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "runmode_runmodelist");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("model", start);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 参加运动模式
     */
    public static void runModeJoined(String courseid, BaseCallback cb) {
        // Joining and quitting a run mode (runModeQuit) send the same courseid key and differ only
        // by Action.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "runmode_joinmode");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("courseid", courseid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 退出运动模式
     */
    public static void runModeQuit(String courseid, BaseCallback cb) {
        // Same payload as runModeJoined, with Action runmode_quitmode.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "runmode_quitmode");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("courseid", courseid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 发送蓝牙日志
     */
    public static void sendBlueScanLog(String type, String errorInfo, BaseCallback cb) {
        // Adds the device model from DensityUtil next to the caller's type and scan details.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "user_bluescanlog");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("phonemodel", DensityUtil.getPhoneModel());
        paramsMap.put("type", type);
        paramsMap.put("scaninfo", errorInfo);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 上传运动模式次数
     */
    public static void runModeUpTimes(String rid, String courseid, BaseCallback cb) {
        // Links a run record rid to a course id with Action runmode_runmodetimes.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "runmode_runmodetimes");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("rid", rid);
        paramsMap.put("courseid", courseid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 获取积分方式
     */
    public static void scoreEarn(BaseCallback cb) {
        // Only the stored uid is sent, with Action score_earnscoremethod.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "score_earnscoremethod");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 积分明细
     */
    public static void scoreDetail(String year, String month, String page, BaseCallback cb) {
        // page is sent as start, with year, month and a fixed length of 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "score_scoredetail");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("year", year);
        paramsMap.put("month", month);
        paramsMap.put("start", page);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 跑步结束调用
     */
    public static void runShareImageRefresh(String uid, String rid, BaseCallback cb) {
        // uid comes from the argument, not the stored person, so this call does not read
        // getPerson.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "user_refreshshareimg");
        paramsMap.put("uid", uid);
        paramsMap.put("rid", rid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 跑步结束调用分享图片
     */
    public static void runShareCount(String imgId, String platformId, String rid, BaseCallback cb) {
        // Sends the record, the image and the platform id with the stored uid.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "user_sharecount");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("rid", rid);
        paramsMap.put("imgid", imgId);
        paramsMap.put("platformid", platformId);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 分享跑步记录积分
     */
    public static void shareRecordScore(String rid, String imgId, BaseCallback cb) {
        // Sends rid and imgid with Action Score_sharerecord.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Score_sharerecord");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("rid", rid);
        paramsMap.put("imgid", imgId);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 查询跑步记录积分
     */
    public static void runScore(String rid, BaseCallback cb) {
        // Sends the stored uid and the record id with Action score_queryrecordscore.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "score_queryrecordscore");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("rid", rid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 签到
     */
    public static void signIn(BaseCallback cb) {
        // Only the stored uid is sent, with Action Score_checkin.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Score_checkin");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 我的跑币
     */
    public static void myScore(BaseCallback cb) {
        // Only the stored uid is sent, with Action Score_scorehome.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Score_scorehome");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 意见反馈
     */
    public static void feedBackFeed(Context context, String detail, BaseCallback cb) {
        // Adds os, app version and device model automatically; only the feedback text comes from
        // the caller.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "feedback_feed");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("os", "Android");
        paramsMap.put("version", AppVersionUtil.getVersionName(context));
        paramsMap.put("model", DensityUtil.getPhoneModel());
        paramsMap.put("content", detail);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 历史记录
     */
    public static void feedBackHistory(String start, BaseCallback cb) {
        // Feedback history is paged by caller start with a fixed length of 20.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "feedback_history");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("start", start);
        paramsMap.put("length", "20");
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 日志文件
     */
    public static void postLogFile(File file, BaseCallback cb) {
        // Uploads through postPhotoByFile under the form field upfile, naming the file after the
        // stored uid, so uid 1024 gives 1024.txt; getPerson is read three times here.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "user_uploaddebug");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.postPhotoByFile("http://app.runservice.example/service/api.php/service/execute", "upfile", getPerson().getUid() + ".txt", file, paramsMap, cb);
    }

    /**
     * 无计划时的课程文章
     */
    public static void noPlanCourse(BaseCallback cb) {
        // Only the stored uid is sent, with Action Course_planarticle.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Course_planarticle");
        paramsMap.put("uid", getPerson().getUid());
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 勋章列表
     */
    public static void medalList(String uid, BaseCallback cb) {
        // uid comes from the argument, so the list can be fetched for any user without reading the
        // stored person.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "medal_medallist");
        paramsMap.put("uid", uid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 按分类获取勋章列表
     */
    public static void medalsList(String pid, BaseCallback cb) {
        // Sends the stored uid and the category pid with Action medal_medallistnew.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "medal_medallistnew");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("pid", pid);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 跑步主页信息
     */
    public static void getRunHomeInfo(String localTime, BaseCallback cb) {
        // The localTime argument is sent under the key model.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Home_homenew");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("model", localTime);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }

    /**
     * 保存用户分享Id
     */
    public static void putSaveRecordImageId(String imgIds, BaseCallback cb) {
        // imgIds is sent as one string under imgids.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Action", "Log_logshareimgsave");
        paramsMap.put("uid", getPerson().getUid());
        paramsMap.put("imgids", imgIds);
        okHttpHelper.post("http://app.runservice.example/service/api.php/service/execute", paramsMap, cb);
    }
}
