package app.res.values;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class Dimens {

    private Dimens() {
    }

    public static final int bottomBarHeight = R.dimen.bottom_bar_height;
    public static final int topBarHeight = R.dimen.top_bar_height;
}
