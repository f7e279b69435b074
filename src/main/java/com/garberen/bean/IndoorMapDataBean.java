/*
 * Holds one map record: identifiers, map data and names as strings, distance and ranking ints, and
 * the map image as raw bytes, filled either through the all-fields constructor or through the
 * setters.
 */
package com.garberen.bean;

import java.io.Serializable;

public class IndoorMapDataBean implements Serializable {

	/**
	 * Fixed at 1L so serialized instances stay readable after compatible edits to this class.
	 */
	private static final long serialVersionUID = 1L;

	private int uid;
	private int mid;
	private String mapData;
	private String imageUrl;
	private int sumDistance;
	private String mapName;
	private String mapNameEn;
	private int type;
	private int hot;
	/**
	 * The constructor, setter and getter pass this array by reference without copying, so later
	 * changes to the array by a caller show through the bean.
	 */
	private byte[] mapImg;
	private int drawerType;
	
	/**
	 * Leaves every field at its Java default: 0 for ints, null for the strings and the array.
	 */
	public IndoorMapDataBean() {
		super();
	}
	/**
	 * Takes the fields in declaration order; several int parameters sit next to each other, so
	 * swapped arguments still compile without warning.
	 */
	public IndoorMapDataBean(int uid, int mid, String mapData,
			String imageUrl, int sumDistance, String mapName, String mapNameEn,
			int type, int hot, byte[] mapImg, int drawerType) {
		super();
		this.uid = uid;
		this.mid = mid;
		this.mapData = mapData;
		this.imageUrl = imageUrl;
		this.sumDistance = sumDistance;
		this.mapName = mapName;
		this.mapNameEn = mapNameEn;
		this.type = type;
		this.hot = hot;
		this.mapImg = mapImg;
		this.drawerType = drawerType;
	}
	public int getDrawerType() {
		return drawerType;
	}
	public int getHot() {
		return hot;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getMapData() {
		return mapData;
	}
	public byte[] getMapImg() {
		return mapImg;
	}
	public String getMapName() {
		return mapName;
	}
	public String getMapNameEn() {
		return mapNameEn;
	}
	public int getMid() {
		return mid;
	}
	public int getSumDistance() {
		return sumDistance;
	}
	public int getType() {
		return type;
	}
	public int getUid() {
		return uid;
	}
	public void setDrawerType(int drawerType) {
		this.drawerType = drawerType;
	}
	public void setHot(int hot) {
		this.hot = hot;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMapData(String mapData) {
		this.mapData = mapData;
	}
	public void setMapImg(byte[] mapImg) {
		this.mapImg = mapImg;
	}
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public void setMapNameEn(String mapNameEn) {
		this.mapNameEn = mapNameEn;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public void setSumDistance(int sumDistance) {
		this.sumDistance = sumDistance;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	
}
