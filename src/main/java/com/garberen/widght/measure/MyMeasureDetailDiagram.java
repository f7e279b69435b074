/*
 * Holds the weight and body-fat lists, their colours and a Handler, and on construction prepares
 * paints, a path and the spacing between points. When there are more weight entries than body-fat
 * entries, it sets its own layout width from the weight count and fills the parent's height.
 * onDraw adds nothing beyond the base View drawing.
 */
package com.garberen.widght.measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import com.garberen.R;

import java.util.List;

/**
 * 体重、体脂率详情图表
 */

public class MyMeasureDetailDiagram extends View {
    private List<Double> weight;

    private List<Integer> axunge;

    private int weightColor;
    private int axungeColor;
    private Paint paintText, paintPoint, paintLine, paintBgLine;
    private float tb, interval_left_right;
    private Path path;
    private Handler handler;

    public MyMeasureDetailDiagram(Context context, List<Double> weight, List<Integer> axunge,
                                  int weightColor, int axungeColor, Handler handler) {
        super(context);
        this.weight = weight;
        this.axunge = axunge;
        this.weightColor = weightColor;
        this.axungeColor = axungeColor;
        this.handler = handler;
        init();
    }

    private void init() {
        paintPoint = new Paint();
        paintPoint.setStrokeWidth(4);
        paintPoint.setAntiAlias(true);

        paintBgLine = new Paint();
        paintBgLine.setAntiAlias(true);
        paintBgLine.setColor(0xff999999);
        paintBgLine.setStrokeWidth(4);

        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStrokeWidth(2);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(0xff999999);
        paintText.setTextSize(24);

        //每个点宽度
        tb = getResources().getDimension(R.dimen.diagram_point_width);
        //每个点间距
        interval_left_right = 5 * tb;

        path = new Path();
        // The width is one spacing per weight point plus two extra: 10 points with tb=8px gives a
        // spacing of 40 and a width of (2+10)*40=480. Otherwise the existing layout params are
        // left unchanged.
        if (weight.size() > axunge.size()) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    (int) ((2 + weight.size()) * interval_left_right),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
