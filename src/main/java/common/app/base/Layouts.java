package common.app.base;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class Layouts {

    private Layouts() {
    }

    public static final int mathPieHintItem = R.layout.math_pie_hint_item;
    public static final int mathRankItem = R.layout.math_rank_item;
}
