// Stand-in for an MPAndroidChart 2.x entry: a value; its x index is taken and not kept.
// Not the real library.
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;

    /**
     * The x index is dropped here; the library's Entry keeps it.
     */
    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
