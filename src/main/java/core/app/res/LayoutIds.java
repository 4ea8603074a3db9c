/*
 * Layout ids held as constants for inflation, each bound to the R.layout entry its name follows.
 * This class has the same simple name as common.app.res.LayoutIds, so the import decides which set
 * a caller reads.
 */
package core.app.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int aboutEntry = R.layout.about_entry;
    public static final int activity_game_boost = R.layout.activity_game_boost;
    public static final int activity_ram_boost = R.layout.activity_ram_boost;
    public static final int activity_ram_running = R.layout.activity_ram_running;
    public static final int activity_rating = R.layout.activity_rating;
    /**
     * Points at snippet_card; this field's name does not follow its resource name.
     */
    public static final int cardLayout = R.layout.snippet_card;
    public static final int coreProgressItem = R.layout.core_progress_item;
    public static final int curveRow = R.layout.curve_row;
    public static final int infoItem = R.layout.info_item;
    public static final int powerSaveOptions = R.layout.power_save_options;
    public static final int settingEntry = R.layout.setting_entry;
    public static final int sleepTimeOptions = R.layout.sleep_time_options;
}
