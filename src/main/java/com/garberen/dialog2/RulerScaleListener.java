/*
 * Turns each ruler scale reading into a goal value for RunGoalDialog's current mode, storing it in
 * goalTarget and updating the value and unit labels.
 */
package com.garberen.dialog2;

import android.widget.TextView;

import com.garberen.util.MathUtil;
import com.garberen.widght.rulerview.HorizontalSetRunGoalRuler;

class RulerScaleListener implements HorizontalSetRunGoalRuler.OnScrollListener {
    final RunGoalDialog d;
    final TextView valueText;
    final TextView unitText;

    RulerScaleListener(RunGoalDialog d, TextView valueText, TextView unitText) {
        this.d = d;
        this.valueText = valueText;
        this.unitText = unitText;
    }

    public void onScaleScroll(int scale) {
        switch (d.goalMode) {
            case 0:
                // Distance moves in half steps: scale 7 gives 3.5, shown with its decimal part.
                d.goalTarget = (float) scale / 2.0F;
                valueText.setText(String.valueOf(d.goalTarget));
                unitText.setText("公里");
                break;
            case 1:
                // Minutes move in steps of 5: scale 6 gives 30, shown as a whole number through
                // MathUtil.integerPart.
                d.goalTarget = scale * 5;
                valueText.setText(String.valueOf(MathUtil.integerPart(d.goalTarget)));
                unitText.setText("分钟");
                break;
            case 2:
                // Calories move in steps of 50: scale 3 gives 150.
                d.goalTarget = scale * 50;
                valueText.setText(String.valueOf(MathUtil.integerPart(d.goalTarget)));
                unitText.setText("大卡");
                break;
            case 3:
                // 1000-step increments: scale 3 gives 3000. Any goal outside 0..3 leaves goalTarget
                // and the labels unchanged.
                d.goalTarget = scale * 1000;
                valueText.setText(String.valueOf(MathUtil.integerPart(d.goalTarget)));
                unitText.setText("步");
        }
    }
}
