/*
 * Adds four String fields to NetResult; distance and runtime are held as text, so any arithmetic
 * needs parsing by the caller.
 */
package com.garberen.bean;

public class LiveDataBean extends NetResult {

	private String datetime;
	/**
	 * Null until setDistance is called.
	 */
	private String distance;
	private String nickname;
	private String runtime;

	public String getDatetime() {
		return datetime;
	}

	public String getDistance() {
		return distance;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}
}
