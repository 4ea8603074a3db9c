package library.base.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int warning_toast = R.layout.warning_toast;
}
