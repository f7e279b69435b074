/*
 * Carries one run's figures as a NetResult subtype: steps, stops, time, speed, calories, heart
 * rate, distance and pace as text, plus an int run mode. Values pass through the getters and
 * setters unchanged, so any number formatting or parsing happens in the calling code.
 */
package com.garberen.bean;

public class RunMessageBean extends NetResult {

	private String mSteps;
	private String mStops;
	private String mRuntime;// 跑步时间
	private String mSpeed;// 速度
	private String mInc;// 卡路里
	private String mHeart;// 心率
	private String mDistance;// 距离
	private String mPeisu;// 配速
	/**
	 * Primitive int, so it reads as 0 until setmType runs.
	 */
	private int mType;// 跑步模式的type

	/**
	 * Accessor names keep the m prefix, as in getmSteps, so code that matches properties by
	 * accessor or field name sees mSteps rather than steps.
	 */
	public String getmSteps() {
		return mSteps;
	}

	public String getmStops() {
		return mStops;
	}

	public String getmRuntime() {
		return mRuntime;
	}

	public String getmSpeed() {
		return mSpeed;
	}

	public String getmInc() {
		return mInc;
	}

	public String getmHeart() {
		return mHeart;
	}

	public String getmDistance() {
		return mDistance;
	}

	public String getmPeisu() {
		return mPeisu;
	}

	public int getmType() {
		return mType;
	}

	public void setmSteps(String mSteps) {
		this.mSteps = mSteps;
	}

	public void setmStops(String mStops) {
		this.mStops = mStops;
	}

	public void setmRuntime(String mRuntime) {
		this.mRuntime = mRuntime;
	}

	public void setmSpeed(String mSpeed) {
		this.mSpeed = mSpeed;
	}

	public void setmInc(String mInc) {
		this.mInc = mInc;
	}

	public void setmHeart(String mHeart) {
		this.mHeart = mHeart;
	}

	public void setmDistance(String mDistance) {
		this.mDistance = mDistance;
	}

	public void setmPeisu(String mPeisu) {
		this.mPeisu = mPeisu;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

}
