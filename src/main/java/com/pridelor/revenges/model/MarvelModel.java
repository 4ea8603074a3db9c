/*
 * A single mutable record carrying whatever one screen row needs; type tells which kind of row it
 * is, and the other fields are filled as that kind requires. Both constructors always create empty
 * CpuInfo, BatteryInfo and MemoryInfo objects, so those three are never null after construction.
 * The lists and the untyped data, payload and extra fields stay null until a caller sets them. The
 * nested classes are plain field holders with no logic.
 */
package com.pridelor.revenges.model;

import android.graphics.drawable.Drawable;

import com.pridelor.revenges.helper.StatsDatabaseHelper;

import java.util.List;

/**
 * 一個通用的模型，用於存儲各種數據。
 */
public class MarvelModel {

    /**
     * 表示界面顯示的模型。
     */
    public static enum ModelType {
        NONE,
        CPU_SUMMARY,
        CPU_PROGRESS,
        CPU_TEMPS,
        CPU_FREQS_SINGLE,
        CPU_FREQS_MULTI,
        CPU_DEVICE,
        CPU_COOL_DONE,
        RAM_SUMMARY,
        RAM_AVAILS,
        RAM_BOOST_ACTION,
        RAM_BOOST_RUNNING,
        RAM_BOOST_RUNNING_ITEM,
        RAM_BOOST_DONE,
        RUNNING_TASKS,
        RUNNING_TASKS_AFTER_N,
        RAM_BOOST_NO_NEED,
        RAM_WHITELIST_ITEM,
        ROM_SUMMARY,
        ROM_CLEAN_ITEM,
        ROM_CLEAN_GROUP,
        ROM_CLEAN_APP_SELECT,
        ROM_CLEAN_APP_INFO,
        ROM_CLEAN_ACTION,
        APP_INO_ITEM,
        BAT_SUMMARY,
        BAT_DETAIL,
        BAT_LEVELS,
        BAT_TEMPS,
        BAT_SAVE_SUMMARY,
        BAT_SAVE_CLASSIC,
        BAT_SAVE_LONG_LIFE,
        BAT_SAVE_SLEEP,
        BAT_SAVE_CUSTOM,
        ANALYSIS_CPU_TEMP,
        ANALYSIS_CPU_FREQ_SINGLE,
        ANALYSIS_CPU_FREQ_MULTI,
        ANALYSIS_RAM_USAGE,
        GAME_BOOST,
        GAME_CPU,
        GAME_MEM,
        GAME_BAT,
        GAME_LIST_ITEM,
        SETTING_CUSTOM,
        SETTING_SWITCH,
        SETTING_TEMP,
        SETTING_BOOST,
        SETTING_ABOUT_US,
        SETTING_GAME_ADVANCED,
        SETTING_APPS,
        COMMON_MINI_AD,
        COMMON_BIG_AD,
        COMMON_PERMISSION,
        COMMON_HEADER,
        COMMON_FOOTER,
        COMMON_DIVIDER,
        COMMON_LOADING,
        COMMON_SWIPE_HEADER,
    }

    /**
     * Set at construction but public and writable; it is the only field that says which of the
     * other fields are meaningful.
     */
    public ModelType type;
    public CpuInfo cpuInfo;
    public BatteryInfo batteryInfo;
    public MemoryInfo memoryInfo;
    /**
     * The history lists start null and are never allocated in this class, so readers must check
     * for null before iterating.
     */
    public List<StatsDatabaseHelper.CpuTempEntry> cpuTempHistory;
    public List<StatsDatabaseHelper.CpuFreqEntry> cpuFreqHistory;
    public List<StatsDatabaseHelper.BatteryEntry> batteryHistory;
    public List<StatsDatabaseHelper.MemoryEntry> memoryHistory;
    /**
     * Also null until assigned.
     */
    public List<TaskItem> taskItems;
    /**
     * data can be set through the two-argument constructor; payload and extra only by direct
     * assignment.
     */
    public Object data = null;
    public Object payload = null;
    public Object extra = null;

    public MarvelModel(ModelType type) {
        // Delegates with a null data value, so both constructors share the same setup.
        this(type, null);
    }

    public MarvelModel(ModelType type, Object data) {
        this.type = type;
        this.data = data;
        // The holders are created eagerly with zeroed numbers and null references inside; for
        // example cpuInfo.frequencies stays null.
        cpuInfo = new CpuInfo();
        batteryInfo = new BatteryInfo();
        memoryInfo = new MemoryInfo();
    }

    /**
     * 顯示CPU信息的模型。
     */
    public static class CpuInfo {
        /**
         * frequencies is null in a fresh CpuInfo, and the ints start at 0.
         */
        public List<Integer> frequencies;
        public int temperature;
        public List<Integer> minFreqs;
        public int maxFrequency;
    }

    /**
     * 顯示電池信息的模型。
     */
    public static class BatteryInfo {
        public float voltage;
        public int level;
        public int scale;
        public int plugged;
        public int capacity;
        public int health;
        public int status;
        public int temperature;
        /**
         * level over scale, from 0 to 1.
         */
        public float percent;
        /**
         * The saver mode a saver-mode row stands for, one of the SAVER_MODE_* names.
         */
        public String mode;
        /**
         * technology starts null; all numeric fields start at zero until filled.
         */
        public String technology;

    }

    /**
     * 顯示內存信息的模型。
     */
    public static class MemoryInfo {
        /**
         * The four values are independent fields; none is derived from the others in this class.
         */
        public long total;
        public long available;
        public long used;
        public long threshold;
    }

    /**
     * 顯示應用程序的模型。
     */
    public static class AppItem {
        public Drawable icon;
        public String label;
        public String packageName;
        /**
         * These defaults make a new item unselected and non-system, with size 0 and type 0.
         */
        public long size = 0;
        public int type = 0;
        public boolean checked = false;
        public boolean isSystem = false;
        /**
         * Toggle state of a running-task row, and whether a game-list app is marked as a game.
         */
        public boolean enabled = false;
        public boolean boosted = false;
        /**
         * Milliseconds in the foreground, for ordering the app list.
         */
        public long usageTime = 0;
    }

    /**
     * 顯示任務的模型。
     */
    public static class TaskItem {
        /**
         * pid starts at 0 and both strings start null.
         */
        public int pid;
        public String name;
        public String packageName;
        /**
         * A device-info row: drawable id, title and value text.
         */
        public int icon;
        public String title;
        public String value;
    }
}
