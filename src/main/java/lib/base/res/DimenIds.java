package lib.base.res;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int item_margin = R.dimen.item_margin;
}
