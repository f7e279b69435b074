/*
 * Three public fields with no accessors, read and written directly.
 */
package com.garberen.bean;

public class MeasureDataDetailBean {

	public long measureTime;

	public double measureData;// 计算数据

	public boolean isCheck;// 是否选中

}
