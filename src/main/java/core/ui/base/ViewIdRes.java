package core.ui.base;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIdRes {

    private ViewIdRes() {
    }

    public static final int icon = R.id.icon;
}
