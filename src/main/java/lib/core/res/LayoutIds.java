package lib.core.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int dialog_language = R.layout.dialog_language;
    public static final int item_language = R.layout.item_language;
    public static final int layout_progress = R.layout.layout_progress;
}
