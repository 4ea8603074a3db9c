package common.ui.core;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int item_hist_bar = R.layout.item_hist_bar;
}
