package common.app.base;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class Dimens {

    private Dimens() {
    }

    public static final int dividerHeight = R.dimen.divider_height;
    public static final int dividerInsetBase = R.dimen.divider_inset_base;
    public static final int dividerInsetExtra = R.dimen.divider_inset_extra;
    public static final int dividerMargin = R.dimen.divider_margin;
}
