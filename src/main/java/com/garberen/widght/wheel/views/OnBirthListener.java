/*
 * Each value arrives as a string, so callers do their own parsing.
 */
package com.garberen.widght.wheel.views;

/** 选择器确认的回调：年月日，或时分，或单个值（其余为null） */
public interface OnBirthListener {
    void onClick(String year, String month, String day);
}
