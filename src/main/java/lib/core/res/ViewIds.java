/*
 * Holds view ids from R.id of com.core.cpu.device as static int constants that callers use with
 * findViewById. Several resources are reachable under two field names. itemIcon and item_icon both
 * hold R.id.item_icon, and the same pairing exists for the item summary and item title.
 * notify_switch holds the same id as itemSwitch. A field name does not always match its resource:
 * progress_container reads R.id.intContainer. Changing an id in R therefore affects every field
 * that copies it.
 */
package lib.core.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIds {

    /**
     * Private so the holder is never instantiated.
     */
    private ViewIds() {
    }

    public static final int actionButton = R.id.action_button;
    public static final int appIcon = R.id.app_icon;
    public static final int appName = R.id.app_name;
    public static final int autoRotateButton = R.id.auto_rotate_button;
    public static final int autoRotateIcon = R.id.auto_rotate_icon;
    public static final int autoSyncButton = R.id.auto_sync_button;
    public static final int autoSyncIcon = R.id.auto_sync_icon;
    public static final int averageText = R.id.average_text;
    public static final int boost_size_unit = R.id.boost_size_unit;
    public static final int boost_size_value = R.id.boost_size_value;
    public static final int boost_status = R.id.boost_status;
    public static final int boost_title = R.id.boost_title;
    public static final int brightnessButton = R.id.brightness_button;
    public static final int curveView = R.id.curve_view;
    public static final int hapticFeedbackButton = R.id.haptic_feedback_button;
    public static final int hapticFeedbackIcon = R.id.haptic_feedback_icon;
    public static final int healthText = R.id.health_text;
    public static final int itemIcon = R.id.item_icon;
    public static final int itemLayout = R.id.item_layout;
    public static final int itemName = R.id.item_name;
    public static final int itemSummary = R.id.item_summary;
    /**
     * itemSwitch and notify_switch below both read R.id.item_switch, so both find the same view.
     */
    public static final int itemSwitch = R.id.item_switch;
    public static final int itemTitle = R.id.item_title;
    /**
     * item_icon, item_summary and item_title duplicate itemIcon, itemSummary and itemTitle above
     * them. Each pair holds one id, and either name finds the same view.
     */
    public static final int item_icon = R.id.item_icon;
    public static final int item_summary = R.id.item_summary;
    public static final int item_title = R.id.item_title;
    public static final int language_item_check = R.id.language_item_check;
    public static final int language_item_text = R.id.language_item_text;
    /**
     * The field name copies the resource name exactly as written in R, so it must stay as written
     * to keep compiling.
     */
    public static final int language_itmes_container = R.id.language_itmes_container;
    public static final int levelText = R.id.level_text;
    /**
     * Not a separate id: this is R.id.item_switch, the same value as itemSwitch.
     */
    public static final int notify_switch = R.id.item_switch;
    public static final int openButton = R.id.open_button;
    public static final int optionalView = R.id.optional_view;
    public static final int plugTypeText = R.id.plug_type_text;
    /**
     * The field name differs from the resource: this reads R.id.intContainer, so searching the
     * layouts for progress_container finds nothing.
     */
    public static final int progress_container = R.id.intContainer;
    public static final int progress_detail = R.id.progress_detail;
    public static final int progress_hint = R.id.progress_hint;
    public static final int progress_percent = R.id.progress_percent;
    public static final int progress_status = R.id.progress_status;
    public static final int progress_time = R.id.progress_time;
    public static final int progress_title = R.id.progress_title;
    public static final int ratioText = R.id.ratio_text;
    public static final int removeButton = R.id.remove_button;
    public static final int screenTimeoutButton = R.id.screen_timeout_button;
    public static final int sizeText = R.id.size_text;
    public static final int soundEffectsButton = R.id.sound_effects_button;
    public static final int soundEffectsIcon = R.id.sound_effects_icon;
    public static final int statusText = R.id.status_text;
    public static final int temperatureText = R.id.temperature_text;
    public static final int unitIcon = R.id.unit_icon;
    public static final int voltageText = R.id.voltage_text;
}
