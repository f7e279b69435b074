package com.garberen.widght.train;

import android.graphics.PointF;

/**
 * 曲线图上的点: a float x/y position (IndoorRunCrue's speed and incline points).
 */
public class Point extends PointF {
}
