/*
 * Serializable pair of a color and a percentage, with public fields.
 */
package com.util;

import java.io.Serializable;

public class ProgressItem implements Serializable {
    public int color;
    public double progressItemPercentage;
}
