package com.garberen.dialog2;

import android.widget.TextView;

import com.garberen.util.MathUtil;
import com.garberen.widght.rulerview.HorizontalSetRunGoalRuler;

/**
 * Converts a ruler tick count into the goal value for the current mode.
 */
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
        switch (d.goal) {
            case 0:
                // Half-kilometre steps: scale 7 gives 3.5.
                d.scaleStep = (float) scale / 2.0F;
                valueText.setText(String.valueOf(d.scaleStep));
                unitText.setText("公里");
                break;
            case 1:
                // Five-minute steps: scale 4 gives 20; integerPart drops the ".0".
                d.scaleStep = scale * 5;
                valueText.setText(String.valueOf(MathUtil.integerPart(d.scaleStep)));
                unitText.setText("分钟");
                break;
            case 2:
                // 50-unit steps: scale 3 gives 150.
                d.scaleStep = scale * 50;
                valueText.setText(String.valueOf(MathUtil.integerPart(d.scaleStep)));
                unitText.setText("大卡");
                break;
            case 3:
                // 1000-step increments: scale 3 gives 3000. Any goal outside 0..3 leaves scaleStep
                // and the labels unchanged.
                d.scaleStep = scale * 1000;
                valueText.setText(String.valueOf(MathUtil.integerPart(d.scaleStep)));
                unitText.setText("步");
        }
    }
}
