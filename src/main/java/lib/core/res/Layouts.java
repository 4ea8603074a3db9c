/*
 * Holds the ids of the app's layouts as static int constants, each copied from the generated
 * R.layout class of com.core.cpu.device under the same name. Code elsewhere reads a layout id from
 * here rather than from R. A layout that is renamed or removed in R stops this class from
 * compiling. An added layout needs a new line here before it can be read this way. The class has
 * no state or behaviour beyond these constants, and it is never instantiated.
 */
package lib.core.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class Layouts {

    /**
     * The private constructor keeps the class a pure holder: it only carries constants, so no
     * instance is ever needed or allowed.
     */
    private Layouts() {
    }

    /**
     * Every field name equals its R.layout name. Searching for a layout's resource name therefore
     * finds its constant here too, and the reverse also holds.
     */
    public static final int item_action = R.layout.item_action;
    public static final int item_analysis_cpu_freq_multi = R.layout.item_analysis_cpu_freq_multi;
    public static final int item_analysis_cpu_freq_single = R.layout.item_analysis_cpu_freq_single;
    public static final int item_analysis_cpu_temp = R.layout.item_analysis_cpu_temp;
    public static final int item_analysis_ram_usage = R.layout.item_analysis_ram_usage;
    public static final int item_app_info = R.layout.item_app_info;
    public static final int item_bat_detail = R.layout.item_bat_detail;
    public static final int item_bat_levels = R.layout.item_bat_levels;
    public static final int item_bat_save_mode = R.layout.item_bat_save_mode;
    public static final int item_bat_save_summary = R.layout.item_bat_save_summary;
    public static final int item_bat_summary = R.layout.item_bat_summary;
    public static final int item_bat_temps = R.layout.item_bat_temps;
    /**
     * The item_common_ layouts carry no feature prefix, unlike the cpu, bat, ram, rom and game
     * groups around them.
     */
    public static final int item_common_divider = R.layout.item_common_divider;
    public static final int item_common_footer = R.layout.item_common_footer;
    public static final int item_common_header = R.layout.item_common_header;
    public static final int item_common_loading = R.layout.item_common_loading;
    public static final int item_common_permission = R.layout.item_common_permission;
    public static final int item_common_swipe_header = R.layout.item_common_swipe_header;
    public static final int item_cpu_cool_done = R.layout.item_cpu_cool_done;
    public static final int item_cpu_device = R.layout.item_cpu_device;
    public static final int item_cpu_freqs_multi = R.layout.item_cpu_freqs_multi;
    public static final int item_cpu_freqs_single = R.layout.item_cpu_freqs_single;
    public static final int item_cpu_progress = R.layout.item_cpu_progress;
    public static final int item_cpu_summary = R.layout.item_cpu_summary;
    public static final int item_cpu_temps = R.layout.item_cpu_temps;
    public static final int item_game_bat = R.layout.item_game_bat;
    public static final int item_game_boost = R.layout.item_game_boost;
    public static final int item_game_cpu = R.layout.item_game_cpu;
    public static final int item_game_list = R.layout.item_game_list;
    public static final int item_game_mem = R.layout.item_game_mem;
    public static final int item_memory_summary = R.layout.item_memory_summary;
    public static final int item_ram_avails = R.layout.item_ram_avails;
    public static final int item_ram_boost_done = R.layout.item_ram_boost_done;
    public static final int item_ram_boost_no_need = R.layout.item_ram_boost_no_need;
    public static final int item_ram_boost_running = R.layout.item_ram_boost_running;
    /**
     * item_ram_boost_running_item is its own layout, separate from item_ram_boost_running above
     * it, so each keeps its own id.
     */
    public static final int item_ram_boost_running_item = R.layout.item_ram_boost_running_item;
    public static final int item_ram_whitelist = R.layout.item_ram_whitelist;
    public static final int item_rom_clean = R.layout.item_rom_clean;
    public static final int item_rom_clean_app_info = R.layout.item_rom_clean_app_info;
    public static final int item_rom_clean_app_select = R.layout.item_rom_clean_app_select;
    public static final int item_rom_clean_group = R.layout.item_rom_clean_group;
    public static final int item_running_tasks = R.layout.item_running_tasks;
    /**
     * item_running_tasks_after_n is a separate layout from item_running_tasks and has its own
     * constant.
     */
    public static final int item_running_tasks_after_n = R.layout.item_running_tasks_after_n;
    public static final int item_setting = R.layout.item_setting;
}
