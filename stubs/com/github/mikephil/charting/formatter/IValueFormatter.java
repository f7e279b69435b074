// Stand-in for MPAndroidChart 3.0.x: IValueFormatter, turns an entry value into the text drawn
// next to it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
