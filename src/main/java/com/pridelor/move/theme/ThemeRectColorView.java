/*
 * Rectangle filled with the colour of a colour mode (default 2), used for chart bars and for the
 * choice cells of the settings dialogs, where mode 2 marks the chosen cell and mode 1 the others.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import core.ui.base.util.ColorUtils;

public class ThemeRectColorView extends FrameLayout implements ThemeManager.ThemeChangeListener {

    private int colorMode = 2;

    public ThemeRectColorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ThemeManager.getInstance().addListener(this);
        setBackgroundColor(ColorUtils.getModeColor(colorMode));
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        setBackgroundColor(ColorUtils.getModeColor(colorMode));
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        setBackgroundColor(ColorUtils.getModeColor(colorMode));
    }

    @Override
    public void onFontChanged(String fontPath) {
        setBackgroundColor(ColorUtils.getModeColor(colorMode));
    }
}
