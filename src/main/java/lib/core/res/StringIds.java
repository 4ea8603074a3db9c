/*
 * Holds the ids of the app's strings as static int constants copied from R.string of
 * com.core.cpu.device. Some fields keep the resource's snake_case name, and others are camelCase
 * forms of it. For example, feedbackSummary reads R.string.feedback_summary, so a search by
 * resource name can miss the field. A string removed from R stops this class from compiling.
 */
package lib.core.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class StringIds {

    /**
     * Holder only, so the constructor is private and no instance is made.
     */
    private StringIds() {
    }

    /**
     * The boost_ and progress_ names here are string ids. ViewIds has view ids with the same field
     * names, such as boost_title, and those point to a different resource type.
     */
    public static final int boost_status_completed = R.string.boost_status_completed;
    public static final int boost_status_scanned = R.string.boost_status_scanned;
    public static final int boost_status_scanning = R.string.boost_status_scanning;
    public static final int boost_title = R.string.boost_title;
    /**
     * camelCase field, snake_case resource: feedbackSummary maps to feedback_summary, and the same
     * pattern holds for every camelCase name below.
     */
    public static final int feedbackSummary = R.string.feedback_summary;
    public static final int feedbackTitle = R.string.feedback_title;
    public static final int gameBoostAdd = R.string.game_boost_add;
    public static final int gameBoostAdded = R.string.game_boost_added;
    public static final int language_summary = R.string.language_summary;
    public static final int language_title = R.string.language_title;
    public static final int nightModeSummary = R.string.night_mode_summary;
    public static final int nightModeTitle = R.string.night_mode_title;
    public static final int notification_summary = R.string.notification_summary;
    public static final int notification_title = R.string.notification_title;
    public static final int progress_status_text = R.string.progress_status_text;
    public static final int progress_title = R.string.progress_title;
    public static final int system_language = R.string.system_language;
    public static final int temperatureUnitSummary = R.string.temperature_unit_summary;
    public static final int temperatureUnitTitle = R.string.temperature_unit_title;
    public static final int writeSettingsMessage = R.string.write_settings_message;
    public static final int writeSettingsTitle = R.string.write_settings_title;
}
