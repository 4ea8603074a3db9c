package app.res.values;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class Strings {

    private Strings() {
    }

    public static final int overlayDialogTitle = R.string.overlay_dialog_title;
    public static final int permissionDialogContent = R.string.permission_dialog_content;
    public static final int usageAccessDialogTitle = R.string.usage_access_dialog_title;
}
