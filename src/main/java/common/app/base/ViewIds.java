/*
 * Id constants for the pie hint and rank rows, each field taking the matching R.id value; the
 * private constructor stops the holder from being instantiated.
 */
package common.app.base;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int pieHintCircle = R.id.pie_hint_circle;
    public static final int pieHintLabel = R.id.pie_hint_label;
    public static final int pieHintRatio = R.id.pie_hint_ratio;
    public static final int rankIcon = R.id.rank_icon;
    public static final int rankName = R.id.rank_name;
    public static final int rankProgress = R.id.rank_progress;
    public static final int rankRatio = R.id.rank_ratio;
    public static final int rankValue = R.id.rank_value;
}
