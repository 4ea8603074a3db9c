package common.app.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int radioChecked = R.drawable.radio_checked;
    public static final int radioUnchecked = R.drawable.radio_unchecked;
    public static final int upgradeIcon = R.drawable.upgrade_icon;
    public static final int warningIcon = R.drawable.warning_icon;
}
