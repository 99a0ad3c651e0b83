// Stand-in for MPAndroidChart 2.x pie data: the x labels and one data set; the value
// formatter is taken and ignored. Not the real library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    /**
     * Ignored here; the library formats every data set's values with it.
     */
    public void setValueFormatter(ValueFormatter formatter) {
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
