/*
 * Serializable summary of one plan: ids, name, a state flag, a display hint, total distance and
 * three day counts, each kept exactly as set.
 */
package com.garberen.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing members makes older serialized copies unreadable.
 */
public class PlanSynchronizationPidsBean implements Serializable{

	private String pid; // 计划ID
	private String uid; // 用户ID
	private String state; // 0：未完成 1：已完成
	private String name;
	/**
	 * 前端显示的提示
	 */
	private String gapTime;

	/**
	 * 总距离
	 */
	private float distance;
	private int complete; // 已完成天数
	private int sum; // 总天数
	/**
	 * The three counts are set independently, and nothing enforces that complete plus undone
	 * equals sum: sum 30 with complete 12 need not come with undone 18.
	 */
	private int undone; // 剩余天数
	public int getComplete() {
		return complete;
	}

	public float getDistance() {
		return distance;
	}

	public String getGapTime() {
		return gapTime;
	}

	public String getName() {
		return name;
	}
	public String getPid() {
		return pid;
	}
	public String getState() {
		return state;
	}
	public int getSum() {
		return sum;
	}
	public String getUid() {
		return uid;
	}
	public int getUndone() {
		return undone;
	}
	public void setComplete(int complete) {
		this.complete = complete;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setGapTime(String gapTime) {
		this.gapTime = gapTime;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUndone(int undone) {
		this.undone = undone;
	}
	/**
	 * gapTime and distance are not in this text, so logs show neither.
	 */
	@Override
	public String toString() {
		return "PlanSynchronizationPidsBean [pid=" + pid + ", uid=" + uid + ", state=" + state + ", name=" + name
				+ ", complete=" + complete + ", sum=" + sum + ", undone=" + undone + "]";
	}
	
}
