/*
 * Supplies ThemeManager's default provider with values read from AppPreferences: night mode, the
 * saved theme key, and whether fonts are enabled for the preferred language. It also gives
 * per-theme colors: each of the three color methods maps a theme key to that theme's primary,
 * secondary or tertiary color. That color is resolved through ContextCompat.getColor against the
 * application context, so the result is a packed color int rather than a resource id. Any key that
 * matches no case falls to the same fallback color set.
 */
package com.pridelor.revenges.prefs;

import core.lib.base.util.ContextLocaleHelper;
import core.lib.res.Colors;

import com.pridelor.move.theme.ThemeManager;
import com.pridelor.revenges.BaseApplication;

public class ThemeResolver extends ThemeManager.DefaultThemeProvider {


    @Override
    public boolean isNightModeEnabled() {
        return AppPreferences.getInstance()
                             .isMarvelNightMode();
    }

    @Override
    public int getPrimaryColor(String themeName) {
        // A switch on a String throws NullPointerException for null, so themeName must be
        // non-null.
        switch (themeName) {
            case "MARVEL_THEME_STARK":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.stark_primary);
            case "MARVEL_THEME_NATALIA":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.natalia_primary);
            case "MARVEL_THEME_CAPTAIN":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.captain_primary);
            case "MARVEL_THEME_THOR":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.thor_primary);
            case "MARVEL_THEME_HULK":
            // The named case and the default share one branch, so an unknown or misspelled key
            // gets the same colors as the default theme key.
            default:
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.hulk_primary);
        }
    }

    @Override
    public int getSecondaryColor(String themeName) {
        // Same key mapping as getPrimaryColor, but returns each theme's secondary color.
        switch (themeName) {
            case "MARVEL_THEME_STARK":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.stark_secondary);
            case "MARVEL_THEME_NATALIA":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.natalia_secondary);
            case "MARVEL_THEME_CAPTAIN":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.captain_secondary);
            case "MARVEL_THEME_THOR":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.thor_secondary);
            case "MARVEL_THEME_HULK":
            default:
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.hulk_secondary);
        }
    }

    @Override
    public int getTertiaryColor(String themeName) {
        // Tertiary-color counterpart; the three switches must list the same keys for a theme to
        // get a full, consistent set of colors.
        switch (themeName) {
            case "MARVEL_THEME_STARK":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.stark_tertiary);
            case "MARVEL_THEME_NATALIA":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.natalia_tertiary);
            case "MARVEL_THEME_CAPTAIN":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.captain_tertiary);
            case "MARVEL_THEME_THOR":
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.thor_tertiary);
            case "MARVEL_THEME_HULK":
            default:
                return androidx.core.content.ContextCompat.getColor(BaseApplication.getInstance(),
                        Colors.hulk_tertiary);
        }
    }

    @Override
    public boolean isFontEnabled() {
        // The preferred language is passed through normalizeLanguage first, so the checks below
        // see its normalized form.
        final String locale = ContextLocaleHelper.normalizeLanguage(AppPreferences.getInstance()
                                                                  .getPreferenceLanguage());
        // True for zh-cn in any case, or for any value starting with lowercase "en"; startsWith is
        // case-sensitive, so "EN" alone would not match here.
        return locale.equalsIgnoreCase("zh-cn") || locale.startsWith("en");
    }

    @Override
    public String getSavedFontName() {
        // Returns the stored theme key, or the default key from getMarvelTheme when none is saved.
        return AppPreferences.getInstance()
                             .getMarvelTheme();
    }

}
