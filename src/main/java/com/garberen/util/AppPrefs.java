/*
 * Wraps Android SharedPreferences as static get/set pairs, each tied to one named preference file
 * and one literal key, so readers and writers agree only through those exact strings. Each
 * accessor opens its file from the given Context, and only getLoginPrefs and getLocalBraceletPrefs
 * substitute the application instance when that Context is null. Most setters stage values on an
 * Editor and commit synchronously, while clearRunModeParams applies asynchronously. Whole objects
 * such as the app theme and the run-mode bean pass through putObject and decodeObject, which keep
 * Java-serialized bytes as a Base64 string and turn any read failure into null.
 */
package com.garberen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.garberen.base.BaseApplication;
import com.garberen.bean.NoticeAndConfigBean;
import com.garberen.bean.PersonBean;
import com.garberen.bean.RunModeTimesBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppPrefs {	

	/**
	 * Returns the private "SetupSharedPreferences" file unchanged; the caller chooses which keys
	 * go in it.
	 */
	public static SharedPreferences getSetupPrefs(Context cx) {
		return cx.getSharedPreferences("SetupSharedPreferences",Context.MODE_PRIVATE);
	}
	/**
	 * 登录，本地保存
	 */
	public static SharedPreferences getLoginPrefs(Context context) {
		// A null Context falls back to the application instance, so code without an Activity can
		// still reach the login file; getLocalBraceletPrefs follows the same rule.
		if(context == null){
			context = BaseApplication.getInstance();
		}
		return context.getSharedPreferences("local_login",Context.MODE_PRIVATE);
	}
	
	/**
	 * 保存用户登录信息
	 */
	public static void saveLoginInfo(Context context, String nickName,String photo,String birthday,String gender,String height,String signature,String interest){
		Editor shared = getLoginPrefs(context).edit();
		// Sets the application's restart state to 1 first and then stores what getRestartState
		// reports, so the saved int mirrors the in-memory state at this moment.
		BaseApplication.getInstance().setRestartState(1);
		shared.putInt("restart_login_local",BaseApplication.getInstance().getRestartState());
		shared.putString("nickname_local",nickName);
		// A null or empty photo is stored as "0.png" (0 + ".png"), the same default
		// setPhotoLocalSave uses, so readers get a file name instead of an empty value.
		if(photo == null || photo.equals("")){
			photo = 0+".png";
		}
		shared.putString("photo_local",photo);
		shared.putString("birthday_local",birthday);
		shared.putString("gender_local",gender);
		shared.putString("height_local",height);
		shared.putString("signature_local",signature);
		shared.putString("interest_local",interest);
		
		// One commit writes all these fields together; weight is not written here and keeps
		// whatever setPersonInfo last stored.
		shared.commit();
	}
	/**
	 * 本地保存的头像信息
	 */
	public static SharedPreferences getPhotoSavePrefs(Context cx) {
		return cx.getSharedPreferences("local_photo_save",Context.MODE_PRIVATE);
	}
	/**
	 * 设置个人信息
	 */
	public static void setPersonInfo(Context context, PersonBean person){
		// Writes the same gender, birthday and height keys as saveLoginInfo, so whichever method
		// runs last wins; weight_local is written only by this method.
		Editor shared = getLoginPrefs(context).edit();
		shared.putString("gender_local", person.getGender());
		shared.putString("birthday_local", person.getBirthday());
		shared.putString("height_local", person.getHeight());
		shared.putString("weight_local", person.getWeight());

		shared.commit();
	}
	/**
	 * 设置蓝牙绑定手环ID
	 */
	public static void setBraceletId(Context context, String braceletId){
		Editor shared = getLoginPrefs(context).edit();
		// The bracelet id lives in the login file beside the user fields, not in the
		// local_bracelet file.
		shared.putString("braceletid", braceletId);
		shared.commit();
	}
	/**
	 * 保存头像信息
	 */
	public static void setPhotoLocalSave(Context context, String photo){
		// The photo name goes to the separate local_photo_save file, so it is kept apart from the
		// photo_local key in the login file.
		Editor shared = getPhotoSavePrefs(context).edit();
		if(photo == null || photo.equals("")){
			photo = 0+".png";
		}
		shared.putString("photo_local_save", photo);
		shared.commit();
	}
	/**
	 * 获取手环Id
	 */
	public static String getBraceletId(Context context){
		// Returns "" when no bracelet id was saved, so callers test for an empty string rather
		// than for null.
		String strId = getLoginPrefs(context).getString("braceletid", "");
		return strId;
	}

	/**
	 * 不随登录信息清除的参数
	 */
	public static SharedPreferences getNoClearPrefs(Context cx) {
		return cx.getSharedPreferences("noClearParam",Context.MODE_PRIVATE);
	}
	
	/**
	 * 蓝牙扫描连接状态
	 * @param flag 是否连接
	 */
	public static void setBlueScanConnect(Context context, boolean flag){
		Editor shared = getNoClearPrefs(context).edit();
		// Kept in noClearParam; isBlueScanConnect reads false until this method has stored true.
		shared.putBoolean("blue_scan_connect_flag", flag);

		shared.commit();
	}
	/**
	 * 获取蓝牙扫描连接状态
	 */
	public static boolean isBlueScanConnect(Context context){
		boolean isConnect = getNoClearPrefs(context).getBoolean("blue_scan_connect_flag", false);
		return isConnect;
	}
	
	/**
	 * 第一页引导图是否已显示
	 */
	public static boolean isUserGuide(Context context){
		// Each of the three guide pages has its own flag (userGuide, userGuide_two,
		// userGuide_three), and each reads false until its setter stores true.
		boolean isUserGuide = getNoClearPrefs(context).getBoolean("userGuide", false);
		return isUserGuide;
	}
	
	/**
	 * 记录第一页引导图
	 */
	public static void setUserGuide(Context context, boolean flag){
		Editor shared = getNoClearPrefs(context).edit();
		shared.putBoolean("userGuide", flag);

		shared.commit();
	}
	
	/**
	 * 第二页引导图是否已显示
	 */
	public static boolean isUserGuideTwo(Context context){
		boolean isUserGuide = getNoClearPrefs(context).getBoolean("userGuide_two", false);
		return isUserGuide;
	}
	
	/**
	 * Records the second guide-page flag that isUserGuideTwo reads back.
	 */
	public static void setUserGuideTwo(Context context, boolean flag){
		Editor shared = getNoClearPrefs(context).edit();
		shared.putBoolean("userGuide_two", flag);

		shared.commit();
	}
	
	/**
	 * 第三页引导图是否已显示
	 */
	public static boolean isUserGuideThree(Context context){
		boolean isUserGuide = getNoClearPrefs(context).getBoolean("userGuide_three", false);
		return isUserGuide;
	}
	
	/**
	 * 记录第三页引导图
	 * @param flag 是否显示
	 */
	public static void setUserGuideThree(Context context, boolean flag){
		Editor shared = getNoClearPrefs(context).edit();
		shared.putBoolean("userGuide_three", flag);

		shared.commit();
	}
	
	/**
	 * 测量类型
	 */
	public static int getMeasureType(Context context){
		// Returns 0 when no measure type has been stored.
		int measureType = getNoClearPrefs(context).getInt("measure_type", 0);
		return measureType;
	}
	/**
	 * 测量类型
	 */
	public static void setMeasureType(Context context, int measureType){
		Editor shared = getNoClearPrefs(context).edit();
		shared.putInt("measure_type", measureType);
		shared.commit();
	}
	/**
	 * 测量提示标识
	 */
	public static boolean getMeasureTipFlag(Context context){
		boolean flag = getNoClearPrefs(context).getBoolean("measure_tip_flag", false);
		return flag;
	}
	/**
	 * 设置测量提示标识
	 */
	public static void setMeasureTipFlag(Context context, boolean flag){
		Editor shared = getNoClearPrefs(context).edit();
		shared.putBoolean("measure_tip_flag", flag);

		shared.commit();
	}
	
	/**
	 * 每月记录的日期
	 */
	public static String getMonthDay(Context context){
		// Returns "" until setMonthDay has stored a value.
		String monthDay = getNoClearPrefs(context).getString("monthDay", "");
		return monthDay;
	}
	/**
	 * 每月记录的日期
	 */
	public static void setMonthDay(Context context, String monthDay){
		Editor shared = getNoClearPrefs(context).edit();
		shared.putString("monthDay", monthDay);
		shared.commit();
	}
	/**
	 * 获取每日签到标识
	 */
	public static String getSignDay(Context context){
		// Returns "" until setSignDayValue has stored a value.
		String monthDay = getNoClearPrefs(context).getString("sign_day", "");
		return monthDay;
	}
	/**
	 * 设置每日签到标识
	 */
	public static void setSignDayValue(Context context, String signDay){
		Editor shared = getNoClearPrefs(context).edit();
		shared.putString("sign_day", signDay);
		shared.commit();
	}
	/**
	 * 实时模式和实时时间
	 */
	public static int[] getRtModeAndTime(Context ctx){
		SharedPreferences shared = getConfigPrefs(ctx);
		// Index 0 holds the mode and index 1 the time, both 0 when unset; setRtModeAndTime writes
		// them under the same keys.
		int[] rts = new int[]{shared.getInt("config_rtmode", 0),shared.getInt("config_rttime", 0)};
		return rts;
	}
	/**
	 * 实时模式和实时时间
	 */
	public static void setRtModeAndTime(Context ctx, int rtMode, int rtTime){
		Editor shared = getConfigPrefs(ctx).edit();
		shared.putInt("config_rtmode", rtMode);
		shared.putInt("config_rttime", rtTime);
		shared.commit();
	}
	/**
	 * 获取平均速度和平均坡度
	 */
	public static float[] getSpeedAndIncline(Context ctx){
		SharedPreferences shared = getConfigPrefs(ctx);
		// Index 0 holds the average speed and index 1 the average incline, both 0 when unset.
		float[] rts = new float[]{shared.getFloat("config_speed_ave", 0),shared.getFloat("config_inc_ave", 0)};
		return rts;
	}
	/**
	 * 保存平均速度和平均坡度
	 */
	public static void setSpeedAndIncline(Context ctx, float aveSpeed, float aveIncline){
		Editor shared = getConfigPrefs(ctx).edit();
		shared.putFloat("config_speed_ave", aveSpeed);
		shared.putFloat("config_inc_ave", aveIncline);
		shared.commit();
	}
	/**
	 * 弹幕的配置信息
	 * @param count 弹幕的条数
	 * @param intval 弹幕的时间间隔
	 */
	public static void setDanmuConfig(Context ctx, String count, String intval){
		Editor shared = getConfigPrefs(ctx).edit();
		// Count and interval are stored as strings exactly as given, so any reader has to parse
		// them.
		shared.putString("config_danmu_count", count);
		shared.putString("config_danmu_interval", intval);
		shared.commit();
	}
	/**
	 * 活动信息的配置信息
	 * @param title 活动标题
	 * @param url   活动的URL地址
	 * @param type  活动类型
	 */
	public static void setActivityConfig(Context ctx, String title, String url, String type){
		Editor shared = getConfigPrefs(ctx).edit();
		shared.putString("config_activity_title", title);
		shared.putString("config_activity_url", url);
		shared.putString("config_activity_type", type);
		shared.commit();
	}
	/**
	 * 保存APP主题的配置信息，为null时删除
	 */
	public static void setAppTheme(Context ctx, NoticeAndConfigBean.ResultBeanX.AppTheme appTheme){
		Editor shared = getConfigPrefs(ctx).edit();
		// putObject commits by itself, so this method makes no commit of its own; passing null
		// removes the key, after which getAppTheme returns null.
		putObject(shared, appTheme, "config_apptheme");
	}
	/**
	 * 返回主题的配置信息
	 */
	public static NoticeAndConfigBean.ResultBeanX.AppTheme getAppTheme(Context ctx){
		SharedPreferences shared = getConfigPrefs(ctx);
		String json = shared.getString("config_apptheme", "");
		// An empty string (nothing saved) or any decode failure gives null; a decoded object of
		// another type would fail the cast below with a ClassCastException.
		Object stu = decodeObject(json); 
		return stu == null ? null : (NoticeAndConfigBean.ResultBeanX.AppTheme)stu;
	}
	
	
	/**
	 * 获取跑步目标值
	 */
	public static Map<String,Float> getRunGoal(Context ctx){
		Map<String,Float> map = new HashMap<String, Float>();
		SharedPreferences shared = getSportTargetPrefs(ctx);
		// A goal type of -1 means nothing was saved, which keeps it distinct from a stored 0.
		// Example: after setRunGoal(ctx, 2, 5000), this returns {goalType=2.0, num=5000.0}.
		float type = shared.getFloat("run_goal_type", -1);
		float num = shared.getFloat("run_goal_num", 0);
		map.put("goalType", type);
		map.put("num", num);
		return map;
	}
	
	/**
	 * 设置跑步目标值
	 * @param setType 目标类型
	 * @param setNum 目标数值
	 */
	public static void setRunGoal(Context ctx, float setType, float setNum){
		// The goal is kept in the "sporttarget" file, not in config_save.
		Editor shared = getSportTargetPrefs(ctx).edit();
		shared.putFloat("run_goal_type", setType);
		shared.putFloat("run_goal_num", setNum);
		shared.commit();
	}
	/**
	 * 保存分组的属性和模式
	 */
	public static void setGroupRelation(Context ctx, String relation){
		Editor shared = getConfigPrefs(ctx).edit();
		shared.putString("config_group_relation", relation);
		shared.commit();
	}
	/**
	 * 保存分组的标签
	 */
	public static void setGroupTab(Context ctx, String relation){
		Editor shared = getConfigPrefs(ctx).edit();
		shared.putString("config_group_tab", relation);
		shared.commit();
	}
	/**
	 * 返回分组的标签
	 */
	public static String getGroupTab(Context ctx){
		SharedPreferences shared = getConfigPrefs(ctx);
		// Returns "" when no group tab has been saved; getGroupRelation below behaves the same
		// way.
		String tab = shared.getString("config_group_tab", "");
		return tab;
	}
	/**
	 * 返回分组的属性和模式
	 */
	public static String getGroupRelation(Context ctx){
		SharedPreferences shared = getConfigPrefs(ctx);
		String relation = shared.getString("config_group_relation", "");
		return relation;
	}
	/**
	 * 关于手环信息的存储空间
	 */
	public static SharedPreferences getLocalBraceletPrefs(Context context) {
		if(context == null){
			context = BaseApplication.getInstance();
		}
		return context.getSharedPreferences("local_bracelet",Context.MODE_PRIVATE);
	}
	/**
	 * 跑步机型号
	 */
	public static SharedPreferences getTreadMillPrefs(Context cx) {
		return cx.getSharedPreferences("tread_mill",Context.MODE_PRIVATE);
	}
	/**
	 * 跑步机型号
	 */
	public static String getTreadMillModel(Context context){
		// Returns "1501" when no model has been saved.
		String treadModel = getTreadMillPrefs(context).getString("tread_mill_model", "1501");
		return treadModel;
	}
	/**
	 * 跑步机型号
	 */
	public static void setTreadMillModelValue(Context context, String treadModel){
		Editor shared = getTreadMillPrefs(context).edit();
		shared.putString("tread_mill_model", treadModel);
		shared.commit();
	}
	/**
	 * 心率训练属性
	 */
	public static SharedPreferences getHeartTrainPrefs(Context cx) {
		return cx.getSharedPreferences("heart_train",Context.MODE_PRIVATE);
	}
	/**
	 * 心率训练属性
	 */
	public static int getHeartTrainAttr(Context context){
		// Returns 0 until setHeartTrainAttr has stored a value.
		int heartTrainAttr = getHeartTrainPrefs(context).getInt("heart_train_attr", 0);
		return heartTrainAttr;
	}
	/**
	 * 心率训练属性
	 */
	public static void setHeartTrainAttr(Context context, int heartTrainAttr){
		Editor shared = getHeartTrainPrefs(context).edit();
		shared.putInt("heart_train_attr", heartTrainAttr);
		shared.commit();
	}
	/**
	 * 跑步模式参数
	 */
	public static SharedPreferences getRunModePrefs(Context cx) {
		return cx.getSharedPreferences("runModeParam",Context.MODE_PRIVATE);
	}
	/**
	 * 清除跑步模式参数
	 */
	public static void clearRunModeParams(Context ctx){
		Editor shared = getRunModePrefs(ctx).edit();
		// Removes every key in runModeParam, the serialized run-mode bean included. apply updates
		// the in-memory map at once and writes to disk in the background, so an immediate
		// getRunModeBean already returns null.
		shared.clear();
		shared.apply();
	}
	
	/**
	 * 运动类型方式，从配置文件中获取该对象
	 */
	public static RunModeTimesBean getRunModeBean(Context ctx){
		String json = getRunModePrefs(ctx).getString("local_runmode_bean", "");
		Object bean = decodeObject(json);
		// Follows the same null rules as getAppTheme: nothing stored, or a failed decode, gives
		// null.
		return bean == null ? null : (RunModeTimesBean)bean;
	}
	
	/**
	 * 运动类型方式，保存该对象到配置文件
	 */
	public static void setRunModeBean(Context ctx, RunModeTimesBean bean){
		Editor shared = getRunModePrefs(ctx).edit();
		// Null removes the saved bean; a non-null bean is serialized and committed inside
		// putObject.
		putObject(shared, bean, "local_runmode_bean");
	}
	
	// 序列化后以Base64保存，obj为null时删除该键
	private static void putObject(Editor edit, Object obj, String key){
		if(obj != null){
			// Only Serializable objects are written; for any other object an exception is created,
			// its stack trace is printed, and the key keeps its previous value without a commit.
			if(obj instanceof Serializable){
				try{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(baos);
					oos.writeObject(obj);
					// Base64 turns the serialized bytes into text that putString can hold; DEFAULT
					// inserts line breaks, which the matching DEFAULT decode in decodeObject
					// accepts.
					String content = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
					edit.putString(key, content);
					// The commit happens here because the setters that delegate to putObject do
					// not commit; an IOException skips it and leaves the old value in place.
					edit.commit();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				try {
					throw new Exception("User must implements Serializable");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			// A null object clears the key, so the matching getter then reads "" and returns null.
			edit.remove(key);
			edit.commit();
		}
	}
	
	private static Object decodeObject(String content){
		// Both null and "" mean nothing was stored, and both return null before the decoder runs.
		if(content == null || TextUtils.isEmpty(content)){
			return null;
		}
		Object bean = null;
		ObjectInputStream ois = null;
		ByteArrayInputStream bais = null;
		try {
			// Reverses putObject: the Base64 text goes back to bytes, and those bytes are
			// deserialized with Java serialization.
			bais = new ByteArrayInputStream(Base64.decode(content.getBytes(), Base64.DEFAULT));
			ois = new ObjectInputStream(bais);
			bean = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 手环电量值
	 */
	public static int getLocalBraceletElectric(Context context){
		SharedPreferences shared = getLocalBraceletPrefs(context);
		// Returns 0 when no battery level has been stored.
		int electric = shared.getInt("local_bracelet_electric", 0);
		return electric;
	}
	/**
	 * 手环电量值
	 * @param electric 手环电量值
	 */
	public static void setLocalBraceletElectric(Context context, int electric){
		Editor shared = getLocalBraceletPrefs(context).edit();
		shared.putInt("local_bracelet_electric", electric);
		shared.commit();
	}
	/**
	 * 存储本地手环信息
	 * @param hardVersion 硬件版本
	 */
	public static void setBraceletVersions(Context context, String hardVersion, String identify, String bleVersion, String firmwareVersion){
		Editor shared = getLocalBraceletPrefs(context).edit();
		// The four values use the same keys and order that getBraceletVersions reads back.
		shared.putString("local_bracelet_hardversion", hardVersion);
		shared.putString("local_bracelet_identify", identify);
		shared.putString("local_bracelet_blueversion", bleVersion);
		shared.putString("local_bracelet_fireworkversion", firmwareVersion);
		shared.commit();
	}
	/**
	 * 手环版本信息
	 */
	public static String[] getBraceletVersions(Context context){
		SharedPreferences shared = getLocalBraceletPrefs(context);
		String hardVersion = shared.getString("local_bracelet_hardversion", "");
		String identify = shared.getString("local_bracelet_identify", "");
		String bleVersion = shared.getString("local_bracelet_blueversion", "");
		String firmwareVersion = shared.getString("local_bracelet_fireworkversion", "");
		// Order is {hardVersion, identify, bleVersion, firmwareVersion}, each "" if unset.
		return new String[]{hardVersion, identify, bleVersion, firmwareVersion};
	}
	/**
	 * 是否已获取手环当前硬件信息
	 */
	public static boolean isBraceletGetData(Context context){
		SharedPreferences shared = AppPrefs.getLocalBraceletPrefs(context);
		// Reads false until setBraceletGetData(true) has been called.
		boolean isGet = shared.getBoolean("local_bracelet_get_data", false);
		return isGet;
	}
	/**
	 * 设置手环是否获取手环信息
	 */
	public static void setBraceletGetData(Context context, boolean isGet){
		Editor shared = AppPrefs.getLocalBraceletPrefs(context).edit();
		shared.putBoolean("local_bracelet_get_data", isGet);
		shared.commit();
	}
	
	/**
	 * 存储本地手环升级文件下载信息
	 * @param upgradeUrl 文件地址链接
	 */
	public static void setBraceletUpgradeInfo(Context context, String upgradeUrl, String fileName, String version){
		Editor shared = getLocalBraceletPrefs(context).edit();
		// The three values use the keys that getBraceletUpgradeInfo reads back in the order
		// {upgradeUrl, fileName, version}, each "" if unset.
		shared.putString("local_bracelet_upgrade_url", upgradeUrl);
		shared.putString("local_bracelet_upgrade_filename", fileName);
		shared.putString("local_bracelet_upgrade_newversion", version);
		shared.commit();
	}
	/**
	 * 手环升级文件下载信息
	 */
	public static String[] getBraceletUpgradeInfo(Context context){
		SharedPreferences shared = getLocalBraceletPrefs(context);
		String upgradeUrl = shared.getString("local_bracelet_upgrade_url", "");
		String fileName = shared.getString("local_bracelet_upgrade_filename", "");
		String version = shared.getString("local_bracelet_upgrade_newversion", "");
		return new String[]{upgradeUrl, fileName, version};
	}
	/**
	 * 存储全天时间和心率时间
	 */
	public static void setDailyTimes(Context context, String adt, String hrt){
		Editor shared = getLoginPrefs(context).edit();
		// Both times are stored in the login file, not in the bracelet file.
		shared.putString("alldaytime", adt);
		shared.putString("heartratetime", hrt);
		shared.commit();
	}
	/**
	 * 返回全天时间和心率时间
	 */
	public static String[] getDailyTimes(Context context){
		SharedPreferences shared = getLoginPrefs(context);
		String adt = shared.getString("alldaytime", "");
		String hrt = shared.getString("heartratetime", "");
		// Index 0 is the all-day time and index 1 the heart-rate time, each "" if unset.
		return new String[]{adt, hrt};
	}
	
	/**
	 * 目标体重
	 */
	public static SharedPreferences getWeightGoalPrefs(Context cx) {
		return cx.getSharedPreferences("weight_goal",Context.MODE_PRIVATE);
	}
	/**
	 * 目标体重
	 */
	public static void setLocalTargetWeight(Context context, float weight){
		Editor shared = getWeightGoalPrefs(context).edit();
		shared.putFloat("local_target_weight", weight);
		shared.commit();
	}
	
	/**
	 * 目标体重
	 */
	public static float getLocalTargetWeight(Context context){
		SharedPreferences shared = getWeightGoalPrefs(context);
		// Returns 0.0f when no target weight has been set.
		float weight = shared.getFloat("local_target_weight", 0.0f);
		return weight;
	}
	
	/**
	 * 运动目标
	 */
	public static SharedPreferences getSportTargetPrefs(Context cx) {
		return cx.getSharedPreferences("sporttarget",Context.MODE_PRIVATE);
	}
	
	// 存储配置信息
	public static SharedPreferences getConfigPrefs(Context cx) {
		// config_save holds the real-time mode, speed and incline averages, danmu, activity,
		// theme, group and treadmill keys used above.
		return cx.getSharedPreferences("config_save",Context.MODE_PRIVATE);
	}
	
	public static void setTreadmillConfig(Context context, int configTreadmill){
		Editor shared = getConfigPrefs(context).edit();
		shared.putInt("config_treadmill", configTreadmill);
		shared.commit();
	}
	
	public static int getConfigTreadmill(Context context){
		SharedPreferences shared = getConfigPrefs(context);
		// Returns 0 until setTreadmillConfig has stored a value.
		int treadmill = shared.getInt("config_treadmill", 0);
		return treadmill;
	}
}
