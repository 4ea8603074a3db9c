package base.core.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int content_container = R.id.content_container;
    public static final int recycler_view = R.id.recycler_view;
    public static final int saver_bottom_bar = R.id.saver_bottom_bar;
}
