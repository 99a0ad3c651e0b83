// Stand-in for the MPAndroidChart 2.x percent formatter: one decimal and a percent sign.
// Not the real library.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public class PercentFormatter implements ValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Always US digits here; the library's DecimalFormat follows the default locale.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
