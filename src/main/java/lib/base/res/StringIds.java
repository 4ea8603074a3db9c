/*
 * Holds string resource ids from R.string, with field names equal to the resource names. Each
 * value goes to getString or setText(int) and is not the text itself.
 */
package lib.base.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class StringIds {

    private StringIds() {
    }

    /**
     * cleaning and cleaned, like scanning and scan_finished, are separate strings with their own
     * ids.
     */
    public static final int cleaned = R.string.cleaned;
    public static final int cleaning = R.string.cleaning;
    /**
     * Each number has a _title and _desc pair, and the numbers present are 1, 2, 3, 5 and 6.
     */
    public static final int garbage_type1_desc = R.string.garbage_type1_desc;
    public static final int garbage_type1_title = R.string.garbage_type1_title;
    public static final int garbage_type2_desc = R.string.garbage_type2_desc;
    public static final int garbage_type2_title = R.string.garbage_type2_title;
    public static final int garbage_type3_desc = R.string.garbage_type3_desc;
    public static final int garbage_type3_title = R.string.garbage_type3_title;
    public static final int garbage_type5_desc = R.string.garbage_type5_desc;
    public static final int garbage_type5_title = R.string.garbage_type5_title;
    public static final int garbage_type6_desc = R.string.garbage_type6_desc;
    public static final int garbage_type6_title = R.string.garbage_type6_title;
    public static final int scan_finished = R.string.scan_finished;
    public static final int scanning = R.string.scanning;
    /**
     * These four names are also used by view ids in ViewIds. Both kinds are plain ints, so passing
     * one where the other belongs still compiles.
     */
    public static final int summary_label = R.string.summary_label;
    public static final int total_label = R.string.total_label;
    public static final int usage_label = R.string.usage_label;
    public static final int used_label = R.string.used_label;
}
