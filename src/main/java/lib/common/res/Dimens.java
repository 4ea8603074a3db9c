package lib.common.res;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class Dimens {

    private Dimens() {
    }

    public static final int listSidePadding = R.dimen.list_side_padding;
}
