/*
 * Holds one pie slice: its label, its fraction of the full circle and its palette index.
 */
package com.pridelor.move.math;

import java.math.BigDecimal;

public class PieItem {
    public String label;
    public BigDecimal ratio;
    public int color;
}
