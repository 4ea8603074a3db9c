/*
 * String resource ids held as constants, each field bound to the R.string entry whose snake-case
 * name matches it. The only constructor is private, so the class has no instances, and each id
 * still needs a Context or Resources to become text.
 */
package common.app.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class StringIds {

    private StringIds() {
    }

    public static final int adSectionTitle = R.string.ad_section_title;
    public static final int averageLabel = R.string.average_label;
    public static final int moreSectionTitle = R.string.more_section_title;
    public static final int thresholdDialogContent = R.string.threshold_dialog_content;
    public static final int thresholdDialogTitle = R.string.threshold_dialog_title;
    public static final int upgradeSummary = R.string.upgrade_summary;
    public static final int upgradeTitle = R.string.upgrade_title;
    public static final int warningSummary = R.string.warning_summary;
    public static final int warningTitle = R.string.warning_title;
}
