/*
 * Holds string resource ids from R.string under the same names. Each value is an id to pass to
 * getString and is not the text itself.
 */
package core.ui.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class Strings {

    private Strings() {
    }

    /**
     * boost_done and boost_unavailable are separate resources, so each text can change without
     * affecting the other.
     */
    public static final int boost_done = R.string.boost_done;
    public static final int boost_unavailable = R.string.boost_unavailable;
    public static final int floating_desktop_summary = R.string.floating_desktop_summary;
    public static final int floating_desktop_title = R.string.floating_desktop_title;
    public static final int time_estimated = R.string.time_estimated;
    public static final int time_remaining = R.string.time_remaining;
    public static final int tools_title = R.string.tools_title;
}
