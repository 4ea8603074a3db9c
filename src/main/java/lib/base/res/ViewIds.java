/*
 * Holds view ids from R.id, and many fields read a resource with a different name. When a layout
 * id changes, search for the R name rather than the field name.
 */
package lib.base.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int app_list = R.id.app_list;
    public static final int description = R.id.description;
    public static final int expand_icon = R.id.expand_icon;
    /**
     * icon_1 to icon_4 are four separate ids whose resource names match the field names.
     */
    public static final int icon_1 = R.id.icon_1;
    public static final int icon_2 = R.id.icon_2;
    public static final int icon_3 = R.id.icon_3;
    public static final int icon_4 = R.id.icon_4;
    public static final int icon_row = R.id.icon_row;
    public static final int more = R.id.more;
    public static final int permission_title = R.id.permission_title;
    public static final int select_icon = R.id.select_icon;
    public static final int size_value = R.id.size_value;
    /**
     * status and summary_label read boost_status and boost_title. The other _label fields read
     * iMemorySize, iTotalMemory and iMemoryRemaining, and the size and usage fields read biMemory,
     * biProgressNumber, progressView and boost_size_ ids.
     */
    public static final int status = R.id.boost_status;
    public static final int summary_label = R.id.boost_title;
    public static final int temperature = R.id.temperature;
    public static final int title = R.id.title;
    public static final int total_label = R.id.iMemorySize;
    public static final int total_size = R.id.biMemorySize;
    public static final int total_size_unit = R.id.boost_size_unit;
    public static final int total_size_value = R.id.boost_size_value;
    public static final int unit = R.id.unit;
    public static final int usage_label = R.id.iTotalMemory;
    public static final int usage_percent = R.id.biProgressNumber;
    public static final int usage_progress = R.id.progressView;
    public static final int used_label = R.id.iMemoryRemaining;
    public static final int used_size = R.id.biMemoryRemaining;
}
