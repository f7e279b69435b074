// Stand-in for MPAndroidChart 3.0.x: Description, a text drawn at the chart's bottom-right corner.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description extends ComponentBase {

    private String text = "";

    public Description() {
        textSize = 8f;
        textColor = Color.GRAY;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
