package common.app.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int curvePairItem = R.layout.curve_pair_item;
    public static final int moreAppsItem = R.layout.more_apps_item;
    public static final int settingsItem = R.layout.settings_item;
    public static final int warningOptions = R.layout.warning_options;
}
