/*
 * String ids held as constants, each bound to the R.string entry its name follows, in camel or
 * snake case. This class has the same simple name as common.app.res.StringIds in another package,
 * so the import decides which set a caller gets.
 */
package core.app.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class StringIds {

    private StringIds() {
    }

    public static final int aboutTitle = R.string.about_title;
    public static final int appName = R.string.app_name;
    public static final int boost_done = R.string.boost_done;
    public static final int cardTitleText = R.string.card_title_text;
    public static final int curveHint = R.string.curve_hint;
    public static final int enableModeMessage = R.string.enable_mode_message;
    public static final int enableModeTitle = R.string.enable_mode_title;
    /**
     * The on and off mode strings are four separate entries, an action and a status for each
     * state; each field points only at its own entry.
     */
    public static final int modeOffAction = R.string.mode_off_action;
    public static final int modeOffStatus = R.string.mode_off_status;
    public static final int modeOnAction = R.string.mode_on_action;
    public static final int modeOnStatus = R.string.mode_on_status;
    public static final int permissionTitle = R.string.permission_title;
    public static final int ram_boost_title = R.string.ram_boost_title;
    public static final int ram_running_title = R.string.ram_running_title;
    public static final int stateOff = R.string.state_off;
    public static final int themeTitle = R.string.theme_title;
    public static final int versionLabel = R.string.version_label;
    /**
     * Spelt whistList, as in the resource names; search with this spelling.
     */
    public static final int whistListDescription = R.string.whist_list_description;
    public static final int whistListTitle = R.string.whist_list_title;
    public static final int writeSettingsMessage = R.string.write_settings_message;
}
