package lib.base.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int ic_collapsed = R.drawable.ic_collapsed;
    public static final int ic_expanded = R.drawable.ic_expanded;
    public static final int ic_selected = R.drawable.ic_selected;
    public static final int ic_unselected = R.drawable.ic_unselected;
}
