/*
 * Holds dimension resource ids from R.dimen under the same names. Each value is an id to resolve
 * through Resources, for example with getDimensionPixelSize, and is not a size in pixels.
 */
package core.ui.base;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int card_corner_radius = R.dimen.card_corner_radius;
    public static final int corner_radius = R.dimen.corner_radius;
    public static final int shadow_radius = R.dimen.shadow_radius;
    /**
     * Left and right margins are separate resources, each with its own id.
     */
    public static final int toolbar_left_margin = R.dimen.toolbar_left_margin;
    public static final int toolbar_right_margin = R.dimen.toolbar_right_margin;
    public static final int toolbar_title_size = R.dimen.toolbar_title_size;
    public static final int toolbar_title_width = R.dimen.toolbar_title_width;
}
