/*
 * Packs one stats view for sharing: time, distance, steps, speed, pace, the chosen period and the
 * sport count as text, plus an int sport type and an enum for the display scale. It implements
 * Serializable, so an instance can be written whole and passed as one object.
 */
package com.garberen.bean;

import java.io.Serializable;

public class StatShareModel implements Serializable {
	/**
	 * Fixed at 1L, so Java will not detect a change to the fields; after an incompatible change,
	 * raise this value so that old serialized copies are rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String time;
	private String distance;
	private String steps;
	private String speed;
	private String pace;
	private String choiseTime;
	private String sportCount;
	/**
	 * Primitive int, so it defaults to 0 when never set.
	 */
	private int sportType;
	/**
	 * Typed as Enum<?>, so the setter accepts a constant of any enum. Java serializes an enum
	 * constant by its name, so the reading side must have the same enum class with that constant.
	 */
	private Enum<?> showTy;// SportStatFragment.ShowTy: 日/周/月/年

	public String getChoiseTime() {
		return choiseTime;
	}

	public String getDistance() {
		return distance;
	}

	public String getPace() {
		return pace;
	}

	public String getSpeed() {
		return speed;
	}

	public String getSportCount() {
		return sportCount;
	}

	public int getSportType() {
		return sportType;
	}

	public String getSteps() {
		return steps;
	}

	public String getTime() {
		return time;
	}

	public void setChoiseTime(String choiseTime) {
		this.choiseTime = choiseTime;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setPace(String pace) {
		this.pace = pace;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setSportCount(String sportCount) {
		this.sportCount = sportCount;
	}

	public void setSportType(int sportType) {
		this.sportType = sportType;
	}

	public void setShowTy(Enum<?> showTy) {
		this.showTy = showTy;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
