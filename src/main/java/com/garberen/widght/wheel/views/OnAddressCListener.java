/*
 * One callback carrying the single confirmed value as a string.
 */
package com.garberen.widght.wheel.views;

/** 单值选择器确认的回调 */
public interface OnAddressCListener {
    void onClick(String value);
}
