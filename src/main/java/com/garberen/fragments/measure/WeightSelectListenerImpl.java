/*
 * Sends a weight picked on the ruler dialog to the server as the new target weight.
 */
package com.garberen.fragments.measure;

import com.garberen.api.FocusApi;
import com.garberen.dialog2.RulerDialog;
import com.garberen.util.MathUtil;

class WeightSelectListenerImpl implements RulerDialog.OnRulerValueListener {
    final MeasureFragment fragment;

    WeightSelectListenerImpl(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(float weight) {
        // Nothing is sent until a measurement exists; pendingWeight is stored first so the reply
        // callback can save it.
        if (this.fragment.latestData != null) {
            this.fragment.pendingWeight = weight;
            FocusApi.settingWeight(MathUtil.formatOneDecimal(weight), this.fragment.netCallback);
        }
    }
}
