/*
 * Serializable record of one plan entry, holding ids, a name, a state and a duration alongside the
 * s and t strings and the v and p lists of Float.
 */
package com.garberen.bean;

import java.io.Serializable;
import java.util.List;

public class PlanDetailInfoBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized copies readable after compatible edits; if
	 * the value changes, reading them throws InvalidClassException.
	 */
	private static final long serialVersionUID = -7764795882822609660L;

	private String uid;
	private String pid; // 计划ID
	private String name;
	private String s;
	/**
	 * List itself is not Serializable, so the list actually stored must be a serializable
	 * implementation or writing the bean fails with NotSerializableException.
	 */
	private List<Float> v;
	private List<Float> p;

	private String t;

	private String state; // 0：未完成 1：已完成
	private int time; // 历时 单位秒
	public String getName() {
		return name;
	}
	public List<Float> getP() {
		return p;
	}
	public String getPid() {
		return pid;
	}
	public String getS() {
		return s;
	}
	public String getState() {
		return state;
	}
	public String getT() {
		return t;
	}
	public int getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public List<Float> getV() {
		return v;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setP(List<Float> p) {
		this.p = p;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setS(String s) {
		this.s = s;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setT(String t) {
		this.t = t;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setV(List<Float> v) {
		this.v = v;
	}
	@Override
	public String toString() {
		return "PlanDetailInfoBean [uid=" + uid + ", pid=" + pid + ", name=" + name + ", s=" + s + ", v=" + v + ", p="
				+ p + ", t=" + t + ", state=" + state + ", time=" + time + "]";
	}

}
