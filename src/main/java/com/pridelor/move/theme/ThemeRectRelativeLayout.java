/*
 * RelativeLayout whose background is a rectangle in the colour of a colour mode (default 2); the
 * rank rows use it as their weighted share bar.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import core.ui.base.util.ColorUtils;

public class ThemeRectRelativeLayout extends RelativeLayout implements ThemeManager.ThemeChangeListener {

    private int colorMode = 2;

    public ThemeRectRelativeLayout(Context context, AttributeSet attrs) {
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
