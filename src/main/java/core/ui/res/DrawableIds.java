/*
 * Holds drawable ids from R.drawable under the same names. trans_on and trans_off form one on/off
 * pair, and style_selected and style_unselected form another.
 */
package core.ui.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int boost = R.drawable.boost;
    public static final int floating_desktop = R.drawable.floating_desktop;
    public static final int style_selected = R.drawable.style_selected;
    public static final int style_unselected = R.drawable.style_unselected;
    public static final int trans_off = R.drawable.trans_off;
    public static final int trans_on = R.drawable.trans_on;
}
