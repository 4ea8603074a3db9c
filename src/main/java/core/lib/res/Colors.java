/*
 * Gives code in this package the colour resource ids of R.color through fields with the same
 * names, each holding the same int as the R field it reads.
 */
package core.lib.res;

import com.core.cpu.device.R;

/** Color resources used by the app, read through this holder. */
public final class Colors {

    /**
     * The constructor is private, so no code outside the class can create an instance; all fields
     * are read statically.
     */
    private Colors() {
    }

    /**
     * There are five name groups of three fields each: primary, secondary and tertiary.
     */
    public static final int captain_primary = R.color.captain_primary;
    public static final int captain_secondary = R.color.captain_secondary;
    public static final int captain_tertiary = R.color.captain_tertiary;
    public static final int hulk_primary = R.color.hulk_primary;
    public static final int hulk_secondary = R.color.hulk_secondary;
    public static final int hulk_tertiary = R.color.hulk_tertiary;
    public static final int natalia_primary = R.color.natalia_primary;
    public static final int natalia_secondary = R.color.natalia_secondary;
    public static final int natalia_tertiary = R.color.natalia_tertiary;
    public static final int stark_primary = R.color.stark_primary;
    public static final int stark_secondary = R.color.stark_secondary;
    public static final int stark_tertiary = R.color.stark_tertiary;
    public static final int thor_primary = R.color.thor_primary;
    public static final int thor_secondary = R.color.thor_secondary;
    public static final int thor_tertiary = R.color.thor_tertiary;
}
