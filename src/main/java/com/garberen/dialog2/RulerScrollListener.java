/*
 * Converts each ruler scale into tenths. For example, scale 57 stores 5.7f in the dialog's value
 * and shows MathUtil's one-decimal text of 5.7 in the label.
 */
package com.garberen.dialog2;

import android.widget.TextView;

import com.garberen.util.MathUtil;
import com.garberen.widght.rulerview.HorizontalRuler;

class RulerScrollListener implements HorizontalRuler.OnScrollListener {
    final RulerDialog owner;
    final TextView valueText;

    RulerScrollListener(RulerDialog owner, TextView valueText) {
        this.owner = owner;
        this.valueText = valueText;
    }

    @Override
    public void onScaleScroll(int scale) {
        owner.value = scale / 10.0f;
        valueText.setText(MathUtil.formatOneDecimal(scale / 10d) + "");
    }
}
