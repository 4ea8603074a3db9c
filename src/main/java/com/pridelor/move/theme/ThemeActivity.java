/*
 * Activity base that colors its bars from ThemeManager on creation and again on every night-mode
 * change. applyTheme picks the dark or light helpers, then sets the activity color and the
 * window's status bar color, and the navigation bar color; subclasses can override the color
 * getters and shouldApplyTheme.
 */
package com.pridelor.move.theme;

import android.os.Bundle;

import core.ui.base.util.ActivityThemeHelper;
import core.ui.base.util.WindowThemeHelper;

import androidx.fragment.app.FragmentActivity;

public abstract class ThemeActivity extends FragmentActivity implements
        ThemeManager.ThemeChangeListener {
    @Override
    public void onNightModeChanged(boolean nightMode) {
        applyTheme();
    }

    @Override
    public void onFontChanged(String style) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().addListener(this);
        applyTheme();
    }

    /**
     * Both getters default to ThemeManager's text color; overriding them changes the night-mode
     * colors and the light-mode fallback.
     */
    public int getPrimaryColor() {
        return ThemeManager.getInstance().getTextColor();
    }

    public int getStatusBarColor() {
        return ThemeManager.getInstance().getTextColor();
    }

    public int getNavigationBarColor() {
        return getStatusBarColor();
    }

    public void applyTheme() {
        int statusBarColor;
        if (ThemeManager.getInstance().isNightMode()) {
            ActivityThemeHelper.setDarkMode(this);
            ActivityThemeHelper
                    .setColor(this, getPrimaryColor());
            WindowThemeHelper.setDarkMode(this);
            statusBarColor = getStatusBarColor();
        } else {
            // shouldApplyTheme is checked first, so setLightMode is called only when theming
            // applies. When setLightMode returns false, the value from getSecondaryColor is used as
            // the color; otherwise the primary color is used. Example: shouldApplyTheme false
            // gives getPrimaryColor and leaves light mode unset.
            ActivityThemeHelper
                    .setColor(this, shouldApplyTheme() && !ActivityThemeHelper.setLightMode(this)
                            ? ThemeManager.getInstance().getSecondaryColor()
                            : getPrimaryColor());
            // The status bar makes the same choice, using WindowThemeHelper.
            statusBarColor = shouldApplyTheme() && !WindowThemeHelper.setLightMode(this)
                    ? ThemeManager.getInstance().getSecondaryColor()
                    : getStatusBarColor();
        }
        WindowThemeHelper.setColor(this,
                statusBarColor);
        getWindow().setNavigationBarColor(getNavigationBarColor());
    }

    public boolean shouldApplyTheme() {
        return true;
    }

}
