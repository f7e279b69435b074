/*
 * Switches RunGoalDialog between its four goal modes when a radio button is checked. It sets
 * goalMode, has the dialog set that mode's range, then re-initialises the ruler with the mode, a
 * starting value and the new bounds.
 */
package com.garberen.dialog2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garberen.widght.rulerview.HorizontalSetRunGoalRuler;

class RunGoalRadioListener implements RadioGroup.OnCheckedChangeListener {
    final RadioButton rb1;
    final HorizontalSetRunGoalRuler ruler;
    final RadioButton rb2;
    final RunGoalDialog d;
    final RadioButton rb3;
    final RadioButton rb4;

    RunGoalRadioListener(RunGoalDialog d, RadioButton rb1, HorizontalSetRunGoalRuler ruler, RadioButton rb2, RadioButton rb3, RadioButton rb4) {
        this.d = d;
        this.rb1 = rb1;
        this.ruler = ruler;
        this.rb2 = rb2;
        this.rb3 = rb3;
        this.rb4 = rb4;
    }

    public void onCheckedChanged(RadioGroup group, int index) {
        // minValue and maxValue are read after setRangeForMode has run, so the ruler gets whatever
        // that call leaves in them for the new mode, not the old mode's bounds.
        if (index == rb1.getId()) {
            d.goalMode = 0;
            d.setRangeForMode(d.goalMode);
            ruler.setNum(d.goalMode, 2.0F, d.minValue, d.maxValue);
        } else if (index == rb2.getId()) {
            d.goalMode = 1;
            d.setRangeForMode(d.goalMode);
            ruler.setNum(d.goalMode, 20.0F, d.minValue, d.maxValue);
        } else if (index == rb3.getId()) {
            d.goalMode = 2;
            d.setRangeForMode(d.goalMode);
            ruler.setNum(d.goalMode, 150.0F, d.minValue, d.maxValue);
        } else if (index == rb4.getId()) {
            d.goalMode = 3;
            d.setRangeForMode(d.goalMode);
            ruler.setNum(d.goalMode, 3000.0F, d.minValue, d.maxValue);
        }

    }
}
