/*
 * Holds one measurement record and derives display values from it: getDate and getTime format
 * testTime as local date and clock text, getWeightChina and getWeightWest scale weight by fixed
 * factors, and getSuitStatus hands the stored bmi to BodyIndexUtil.classifyBmi. None of these
 * derived getters write back to the fields, so each reflects whatever was last set.
 */
package com.garberen.bean;

import com.garberen.util.BodyIndexUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeasureDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;// 用户id
	private int id;// 数据id
	private double weight;// 体重
	private double bmi;// bmi标准
	private double axunge;// 脂肪
	private double muscle;// 肌肉
	private double moisture;// 水分
	private double protein;// 蛋白质
	private double entrailsAxunge;// 内脏脂肪
	private double boneMass;// 骨量
	private double daixieRate;// 代谢率
	private int bodyAge;// 身体年龄
	/**
	 * Passed to new Date(long), so it is read as milliseconds since the epoch.
	 */
	private long testTime;// 测试时间
	private String startWeek;// 开始周
	private String endWeek;// 结束周
	private int isupload;// 是否已上传
	private String state;
	private boolean showLine;// 是否显示线
	private String displayDate;// 显示日期

	public MeasureDataBean() {
		super();
	}

	/**
	 * Sets fourteen fields; startWeek, endWeek, isupload, showLine and displayDate keep their
	 * defaults of null, 0 or false until their setters run.
	 */
	public MeasureDataBean(String uid, int id, double weight, double bmi,
			double axunge, double muscle, double moisture, double protein,
			double entrailsAxunge, double boneMass, double daixieRate,
			int bodyAge, long testTime, String state) {
		super();
		this.uid = uid;
		this.id = id;
		this.weight = weight;
		this.bmi = bmi;
		this.axunge = axunge;
		this.muscle = muscle;
		this.moisture = moisture;
		this.protein = protein;
		this.entrailsAxunge = entrailsAxunge;
		this.boneMass = boneMass;
		this.daixieRate = daixieRate;
		this.bodyAge = bodyAge;
		this.testTime = testTime;
		this.state = state;
	}

	public double getAxunge() {
		return axunge;
	}

	public double getBmi() {
		return bmi;
	}

	public int getBodyAge() {
		return bodyAge;
	}

	public double getBoneMass() {
		return boneMass;
	}

	public double getDaixieRate() {
		return daixieRate;
	}

	public String getDisplayDate() {
		return displayDate;
	}

	public String getEndWeek() {
		return endWeek;
	}

	public double getEntrailsAxunge() {
		return entrailsAxunge;
	}
	
	public int getId() {
		return id;
	}

	public int getIsupload() {
		return isupload;
	}

	public double getMoisture() {
		return moisture;
	}

	public double getMuscle() {
		return muscle;
	}

	public double getProtein() {
		return protein;
	}

	public String getStartWeek() {
		return startWeek;
	}

	public String getState() {
		return state;
	}

	public long getTestTime() {
		return testTime;
	}

	public String getUid() {
		return uid;
	}

	public double getWeight() {
		return weight;
	}

	public boolean isShowLine() {
		return showLine;
	}

	public void setAxunge(double axunge) {
		this.axunge = axunge;
	}

	public void setBmi(double bmi) {
		this.bmi = bmi;
	}

	public void setBodyAge(int bodyAge) {
		this.bodyAge = bodyAge;
	}

	public void setBoneMass(double boneMass) {
		this.boneMass = boneMass;
	}

	public void setDaixieRate(double daixieRate) {
		this.daixieRate = daixieRate;
	}

	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}

	public void setEndWeek(String endWeek) {
		this.endWeek = endWeek;
	}

	public void setEntrailsAxunge(double entrailsAxunge) {
		this.entrailsAxunge = entrailsAxunge;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsupload(int isupload) {
		this.isupload = isupload;
	}

	public void setMoisture(double moisture) {
		this.moisture = moisture;
	}

	public void setMuscle(double muscle) {
		this.muscle = muscle;
	}

	public void setProtein(double protein) {
		this.protein = protein;
	}

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}

	public void setStartWeek(String startWeek) {
		this.startWeek = startWeek;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTestTime(long testTime) {
		this.testTime = testTime;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}


	/** 测试日期 "yyyy-MM-dd" (本地时间) */
	public String getDate() {
		// A new SimpleDateFormat per call avoids sharing that non-thread-safe class; it uses the
		// default time zone, so testTime 0 in a UTC zone gives "1970-01-01".
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(testTime));
	}

	/** 测试时刻 " HH:mm:ss", 带前导空格, 接在 getDate() 之后即为完整时间 */
	public String getTime() {
		// Same per-call formatter and default time zone as getDate; testTime 3600000 in a UTC zone
		// gives " 01:00:00".
		return new SimpleDateFormat(" HH:mm:ss").format(new Date(testTime));
	}

	/** 体重, 市斤 (1 kg = 2 斤) */
	public double getWeightChina() {
		// Weight 60 gives 120; no rounding is applied.
		return weight * 2;
	}

	/** 体重, 磅 (1 kg = 2.2046 lb) */
	public double getWeightWest() {
		// Weight 60 gives about 132.276 as an unrounded double, so display code must format it.
		return weight * 2.2046;
	}

	/** 体型: BMI 等级, 1 偏瘦 2 标准 3 过重 4 肥胖 */
	public int getSuitStatus() {
		// Uses the stored bmi as is; it is not recomputed from weight, so setting weight alone
		// does not change the result.
		return BodyIndexUtil.classifyBmi(bmi);
	}

}
