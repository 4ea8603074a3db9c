package core.app.res;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int defaultItemHeight = R.dimen.default_item_height;
}
