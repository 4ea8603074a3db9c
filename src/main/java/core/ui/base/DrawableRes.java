package core.ui.base;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int ic_back = R.drawable.ic_back;
}
