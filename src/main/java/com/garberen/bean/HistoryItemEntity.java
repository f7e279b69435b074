/*
 * Holds one history record as a flat set of numeric and string fields with getters and setters, no
 * logic beyond a toString dump, and whatever it inherits from NetResult. Per-record values such as
 * distance, steps, calories and runtime sit beside separate mTotal* totals and separate date
 * pieces, and nothing here keeps them in step, so whoever fills the object must set each one.
 * Several String fields start as "0" instead of null, which changes what callers see on a fresh
 * instance.
 */
package com.garberen.bean;

/**
 * Most fields are package-private, so code in com.garberen.bean can read and write them directly
 * without going through the setters.
 */
public class HistoryItemEntity extends NetResult {

	/**
	 * Defaults to the literal "2016" rather than null, so a record never given a title still
	 * returns that string from getmTitle.
	 */
	String mTitle = "2016";
	/**
	 * Starts as the string "0", so getScore returns "0", not null, on a fresh instance.
	 */
	String score = "0";
	/**
	 * These four explicit zeros match Java's default for int; they stay 0 until a setter or
	 * package code assigns them.
	 */
	int distance = 0;
	int maxPulse = 0;
	int maxIncline = 0;
	int sportCount = 0;
	/**
	 * rid and datetime are both Strings declared on one line and default to null.
	 */
	String rid, datetime;
	int mid;
	int calories;
	int steps;
	String type;
	String serial;
	String model;
	String sportdata;
	int runtime;
	String week;
	int is_upload;
	int uid;
	String username;
	String userImage;
	/**
	 * speed_hour has no getter or setter; only code in this package can set it, and toString
	 * prints it.
	 */
	int speed_hour;
	/**
	 * YY_MM_DD, year, month and day are stored independently of datetime; no code here derives one
	 * from another, so changing datetime leaves them as they were.
	 */
	String YY_MM_DD;
	String year;
	String month;
	String day;
	int mapid;
	int refid;
	/**
	 * These eight String fields, gid through is_calculated, default to "0", so their getters
	 * return "0" rather than null before any set call.
	 */
	private String gid = "0";
	private String state = "0";
	private String device = "0";
	private String freetime = "0";
	private String count = "0";
	private String timestamp = "0";
	private String datatype = "0";
	private String is_calculated = "0";
	/**
	 * Unlike the fields just above, adjusti and adjusts default to null.
	 */
	private String adjusti;
	private String adjusts;
	/**
	 * These totals are independent of the single-record fields such as steps and distance; setting
	 * one never updates the other.
	 */
	private int mTotalStep;
	private int mTotalDistance;
	private int mTotalRunTime;
	private int mTotalCalories;
	private int mTotalCount;
	/**
	 * Null until setmShowDate is called.
	 */
	private String mShowDate;
	/**
	 * Like speed_hour, mark has no accessor pair and is readable only through package access or
	 * toString.
	 */
	int mark;

	public String getAdjusti() {
		return adjusti;
	}

	public String getAdjusts() {
		return adjusts;
	}

	public int getCalories() {
		return calories;
	}

	public String getCount() {
		return count;
	}

	public String getDatatype() {
		return datatype;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getDay() {
		return day;
	}

	public String getDevice() {
		return device;
	}

	public int getDistance() {
		return distance;
	}

	public String getFreetime() {
		return freetime;
	}

	public String getGid() {
		return gid;
	}

	public String getIs_calculated() {
		return is_calculated;
	}

	public int getIs_upload() {
		return is_upload;
	}

	public int getMapid() {
		return mapid;
	}

	public int getMaxIncline() {
		return maxIncline;
	}

	public int getMaxPulse() {
		return maxPulse;
	}

	public int getMid() {
		return mid;
	}

	public String getModel() {
		return model;
	}

	public String getMonth() {
		return month;
	}

	public int getRefid() {
		return refid;
	}

	public String getRid() {
		return rid;
	}

	public int getRuntime() {
		return runtime;
	}

	public String getScore() {
		return score;
	}

	public String getSerial() {
		return serial;
	}
	/**
	 * Returns distance unchanged, the same value as getDistance; no unit conversion happens here.
	 */
	public int getShowDistance(){
		return distance;
	}

	public int getSportCount() {
		return sportCount;
	}

	/**
	 * Reads the field sportdata; the accessor spells it SportData, so a mapper keyed by field name
	 * and one keyed by accessor name see different spellings.
	 */
	public String getSportData() {
		return sportdata;
	}
	public String getState() {
		return state;
	}

	public int getSteps() {
		return steps;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getUsername() {
		return username;
	}

	public String getWeek() {
		return week;
	}
	public String getYY_MM_DD() {
		return YY_MM_DD;
	}
	public String getYear() {
		return year;
	}

	public String getmShowDate() {
		return mShowDate;
	}

	public String getmTitle() {
		return mTitle;
	}
	public int getmTotalCalories() {
		return mTotalCalories;
	}

	public int getmTotalCount() {
		return mTotalCount;
	}

	public int getmTotalDistance() {
		return mTotalDistance;
	}

	public int getmTotalRunTime() {
		return mTotalRunTime;
	}

	public int getmTotalStep() {
		return mTotalStep;
	}

	public void setAdjusti(String adjusti) {
		this.adjusti = adjusti;
	}

	public void setAdjusts(String adjusts) {
		this.adjusts = adjusts;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public void setCount(String count) {

		this.count = count;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setDay(String day) {

		this.day = day;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setFreetime(String freetime) {
		this.freetime = freetime;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setIs_calculated(String is_calculated) {
		this.is_calculated = is_calculated;
	}

	public void setIs_upload(int is_upload) {
		this.is_upload = is_upload;
	}

	public void setMapid(int mapid) {
		this.mapid = mapid;
	}

	public void setMaxIncline(int maxIncline) {
		this.maxIncline = maxIncline;
	}

	public void setMaxPulse(int maxPulse) {
		this.maxPulse = maxPulse;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setRefid(int refid) {
		this.refid = refid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setRuntime(int runtime) {
		this.runtime = runtime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setSportCount(int sportCount) {
		this.sportCount = sportCount;
	}

	public void setSportData(String sportdata) {
		this.sportdata = sportdata;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	/**
	 * The parameter differs from the field only in case, so the field is assigned without this.
	 */
	public void setYY_MM_DD(String yYMMDD) {
		YY_MM_DD = yYMMDD;
	}
	public void setYear(String year) {
		this.year = year;
	}

	public void setmShowDate(String mShowDate) {
		this.mShowDate = mShowDate;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	public void setmTotalCalories(int mTotalCalories) {
		this.mTotalCalories = mTotalCalories;
	}

	public void setmTotalCount(int mTotalCount) {
		this.mTotalCount = mTotalCount;
	}

	public void setmTotalDistance(int mTotalDistance) {
		this.mTotalDistance = mTotalDistance;
	}


	public void setmTotalRunTime(int mTotalRunTime) {
		this.mTotalRunTime = mTotalRunTime;
	}


	public void setmTotalStep(int mTotalStep) {
		this.mTotalStep = mTotalStep;
	}

	/**
	 * Prints every package-level field and gid through is_calculated; adjusti, adjusts, the
	 * mTotal* totals and mShowDate are not included, so logs will not show them.
	 */
	@Override
	public String toString() {
		return "HistoryItemEntity [mTitle=" + mTitle + ", score=" + score + ", distance=" + distance
				+ ", maxPulse=" + maxPulse + ", maxIncline=" + maxIncline + ", sportCount=" + sportCount + ", rid=" + rid
				+ ", mid=" + mid + ", datetime=" + datetime + ", calories=" + calories + ", steps=" + steps + ", type="
				+ type + ", serial=" + serial + ", model=" + model + ", sportData=" + sportdata + ", runtime=" + runtime
				+ ", week=" + week + ", is_upload=" + is_upload + ", uid=" + uid + ", username=" + username
				+ ", userImage=" + userImage + ", speed_hour=" + speed_hour + ", YY_MM_DD=" + YY_MM_DD + ", year=" + year
				+ ", month=" + month + ", day=" + day + ", mapid=" + mapid + ", refid=" + refid + ", gid=" + gid
				+ ", state=" + state + ", device=" + device + ", freetime=" + freetime + ", count=" + count
				+ ", timestamp=" + timestamp + ", datatype=" + datatype + ", is_calculated=" + is_calculated
				+ ", mark=" + mark + "]";
	}

}
