package base.core.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int fragment_card_list = R.layout.fragment_card_list;
    public static final int fragment_saver = R.layout.fragment_saver;
}
