package lib.common.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class Layouts {

    private Layouts() {
    }

    public static final int fragmentCardList = R.layout.fragment_card_list_action;
}
