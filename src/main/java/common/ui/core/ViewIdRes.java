package common.ui.core;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIdRes {

    private ViewIdRes() {
    }

    public static final int hist_bar = R.id.hist_bar;
}
