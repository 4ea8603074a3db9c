package common.ui.core;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int axis_text_size = R.dimen.axis_text_size;
}
