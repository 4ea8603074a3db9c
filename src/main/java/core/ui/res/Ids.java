/*
 * Holds view ids from R.id, and several fields read a resource with a different name. boost_icon
 * reads clean_icon, the card_ fields read the item_ ids, tools_container reads item_container, and
 * tools_title reads setting_group_title.
 */
package core.ui.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class Ids {

    private Ids() {
    }

    /**
     * Three numbered groups, _1 to _3, each hold one icon id and one label id.
     */
    public static final int app_icon_1 = R.id.app_icon_1;
    public static final int app_icon_2 = R.id.app_icon_2;
    public static final int app_icon_3 = R.id.app_icon_3;
    public static final int app_label_1 = R.id.app_label_1;
    public static final int app_label_2 = R.id.app_label_2;
    public static final int app_label_3 = R.id.app_label_3;
    public static final int average_text = R.id.average_text;
    public static final int average_unit = R.id.average_unit;
    public static final int battery_detail = R.id.battery_detail;
    public static final int boost_icon = R.id.clean_icon;
    /**
     * boost_size and boost_unit read R.id.size_value and R.id.size_unit. size_value is also
     * lib.base.res.ViewIds.size_value, so both names give the same id.
     */
    public static final int boost_size = R.id.size_value;
    public static final int boost_unit = R.id.size_unit;
    public static final int card_icon = R.id.item_icon;
    public static final int card_summary = R.id.item_summary;
    public static final int card_title = R.id.item_title;
    public static final int curve_view = R.id.curve_view;
    /**
     * floating_options and floating_switch read item_options and item_switch, which are ids
     * without a floating_ prefix.
     */
    public static final int floating_options = R.id.item_options;
    public static final int floating_switch = R.id.item_switch;
    public static final int level_bar = R.id.level_bar;
    public static final int level_bar_rest = R.id.level_bar_rest;
    public static final int level_text = R.id.level_text;
    public static final int memory_percent = R.id.memory_percent;
    public static final int no_apps_panel = R.id.no_apps_panel;
    public static final int running_apps_panel = R.id.running_apps_panel;
    public static final int style_bat = R.id.style_bat;
    public static final int style_cpu = R.id.style_cpu;
    public static final int style_ram = R.id.style_ram;
    /**
     * These hold the same ids as the temperature_ fields of core.lib.res.Ids.
     */
    public static final int temperature_text = R.id.temperature_text;
    public static final int temperature_unit = R.id.temperature_unit;
    public static final int time_label = R.id.time_label;
    public static final int time_text = R.id.time_text;
    public static final int tools_container = R.id.item_container;
    public static final int tools_title = R.id.setting_group_title;
    public static final int trans_icon = R.id.trans_icon;
    public static final int usage_access_panel = R.id.usage_access_panel;
}
