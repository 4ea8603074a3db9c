package core.ui.base;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int item_toolbar_icon = R.layout.item_toolbar_icon;
}
