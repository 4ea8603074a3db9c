/*
 * View ids held as constants for the settings and curve layouts. Most fields mirror their R.id
 * name in camel case, but a few point at differently named ids, so match a field to a layout by
 * the R name it holds rather than by its own name. The private constructor keeps the class
 * uninstantiable.
 */
package common.app.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int batteryThresholdItem = R.id.battery_threshold_item;
    public static final int batteryThresholdText = R.id.battery_threshold_text;
    public static final int batteryUnitIcon = R.id.battery_unit_icon;
    public static final int cpuThresholdItem = R.id.cpu_threshold_item;
    public static final int cpuThresholdText = R.id.cpu_threshold_text;
    public static final int cpuUnitIcon = R.id.cpu_unit_icon;
    public static final int curveChart = R.id.curve_chart;
    public static final int curveMax = R.id.curve_max;
    public static final int curveTitle = R.id.curve_title;
    public static final int curvesContainer = R.id.curves_container;
    public static final int interval10Min = R.id.interval10_min;
    public static final int interval15Min = R.id.interval15_min;
    public static final int interval5Min = R.id.interval5_min;
    public static final int itemContainer = R.id.item_container;
    public static final int itemIcon = R.id.item_icon;
    public static final int itemSummary = R.id.item_summary;
    public static final int itemTitle = R.id.item_title;
    public static final int leftCurve = R.id.left_curve;
    public static final int leftCurveMax = R.id.left_curve_max;
    public static final int leftCurveTitle = R.id.left_curve_title;
    public static final int rightCurve = R.id.right_curve;
    public static final int rightCurveMax = R.id.right_curve_max;
    public static final int rightCurveTitle = R.id.right_curve_title;
    /**
     * Bound to setting_group_title; there is no section_title id behind this field.
     */
    public static final int sectionTitle = R.id.setting_group_title;
    public static final int temperatureUnitIcon = R.id.temperature_unit_icon;
    public static final int temperatureValue = R.id.temperature_value;
    /**
     * These two hold the generic item_options and item_switch ids, so findViewById with them
     * matches those ids in any layout that uses them, not only a warning row.
     */
    public static final int warningOptionsContainer = R.id.item_options;
    public static final int warningSwitch = R.id.item_switch;
}
