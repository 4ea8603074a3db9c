package lib.common.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class Strings {

    private Strings() {
    }

    public static final int usageAccessPermission = R.string.usage_access_permission;
}
