package core.ui.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class Layouts {

    private Layouts() {
    }

    public static final int floating_options_content = R.layout.floating_options_content;
    public static final int tool_item = R.layout.snippet_card;
}
