// Stand-in for the MPAndroidChart 2.x view port handler: a type in the formatter signature only;
// the stand-in chart has no view port state. Not the real library.
package com.github.mikephil.charting.utils;

/**
 * Holds no state here; the library's handler tracks the chart's bounds.
 */
public class ViewPortHandler {
}
