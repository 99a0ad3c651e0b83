// Stand-in for an MPAndroidChart 2.x pie data set: its entries (the list it is given) and slice
// colours, resolved from colour resources; the label is not kept. Not the real library.
package com.github.mikephil.charting.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;
    private final List<Integer> colors = new ArrayList<>();

    /**
     * The label is dropped here; the library's data set keeps it.
     */
    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    /** The colours are resource ids, resolved against the context. */
    public void setColors(int[] colorResIds, Context context) {
        colors.clear();
        for (int id : colorResIds) {
            colors.add(ContextCompat.getColor(context, id));
        }
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Resolved ARGB colours, one per slice in order. */
    public List<Integer> getColors() {
        return colors;
    }
}
