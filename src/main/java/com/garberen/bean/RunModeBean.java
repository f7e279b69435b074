/*
 * Describes one run mode as a NetResult subtype, with its id, name, images, timing and join counts
 * held as text, and two lists of Float values, v and p. RunModeListBean nests this type both as a
 * single item and in lists.
 */
package com.garberen.bean;

import java.util.List;

public class RunModeBean extends NetResult {

	private String id;
	private String name;
	private String banner;
	private String time;
	private String s;
	private String cover;
	/**
	 * Counts such as joinnum and times are Strings, so comparing or adding them needs parsing
	 * first.
	 */
	private String joinnum;
	private String joined;
	private String times;
	private String model;
	/**
	 * Holds boxed Floats, so unboxing a null element into a float throws NullPointerException. The
	 * list itself is null until setV runs.
	 */
	private List<Float> v;
	private List<Float> p;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBanner() {
		return banner;
	}

	public String getTime() {
		return time;
	}

	public String getS() {
		return s;
	}

	public String getCover() {
		return cover;
	}

	public String getJoinnum() {
		return joinnum;
	}

	public String getJoined() {
		return joined;
	}

	public String getTimes() {
		return times;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean.
	 */
	public List<Float> getV() {
		return v;
	}

	public List<Float> getP() {
		return p;
	}

	public String getModel() {
		return model;
	}

	public void setP(List<Float> p) {
		this.p = p;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setS(String s) {
		this.s = s;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setJoinnum(String joinnum) {
		this.joinnum = joinnum;
	}

	public void setJoined(String joined) {
		this.joined = joined;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setV(List<Float> v) {
		this.v = v;
	}
}
