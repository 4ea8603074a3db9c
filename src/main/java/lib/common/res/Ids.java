package lib.common.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class Ids {

    private Ids() {
    }

    public static final int bottomContainer = R.id.bottom_container;
}
