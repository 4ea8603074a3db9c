/*
 * Theme colours by mode number, read from ThemeManager each time so they follow night mode:
 * 0 background, 1 divider, 2 accent, 3 shadow, 4 icon, 5 text, 6 hint. Any other number gives
 * the text colour, except in getThemeColor, where it (e.g. -1024, no fixed colour) gives the
 * theme's accent colour. Also loads asset fonts once and keeps them.
 */
package core.ui.base.util;

import android.content.Context;
import android.graphics.Typeface;

import com.pridelor.move.math.ChartPalette;
import com.pridelor.move.theme.ThemeManager;

import java.util.HashMap;
import java.util.Map;

public class ColorUtils {

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static int getModeColor(int mode) {
        ThemeManager themeManager = ThemeManager.getInstance();
        switch (mode) {
            case 0:
                return themeManager.getBackgroundColor();
            case 1:
                return themeManager.getDividerColor();
            case 2:
                return themeManager.getAccentColor();
            case 3:
                return themeManager.getShadowColor();
            case 4:
                return themeManager.getIconColor();
            case 6:
                return themeManager.getHintColor();
            case 5:
            default:
                return themeManager.getTextColor();
        }
    }

    public static int getThemeColor(int mode) {
        return mode < 0 || mode > 6 ? getModeColor(2) : getModeColor(mode);
    }

    /**
     * Index 0 is the mode colour itself; index n above 0 is slice n - 1 of the chart palette.
     */
    public static int getPieColor(int mode, int pieIndex) {
        return pieIndex <= 0 ? getModeColor(mode) : ChartPalette.pickColor(pieIndex - 1);
    }

    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }

    public static Typeface loadFont(Context context, String assetPath) {
        return getTypeface(context, assetPath);
    }
}
