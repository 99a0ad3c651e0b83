// Stand-in for the MPAndroidChart 2.x legend: takes its position and the entry spacing; the
// stand-in chart draws no legend. Not the real library.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART_CENTER }

    /**
     * Ignored here, unlike the library, which positions its legend by it.
     */
    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
