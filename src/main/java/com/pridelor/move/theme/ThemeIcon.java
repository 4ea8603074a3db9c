/*
 * Image view for the app's line icons: the drawable is tinted with the colour of its colour mode
 * (4, the theme's icon colour, until setColorMode picks another) and re-tinted on every theme
 * change.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import core.ui.base.util.ColorUtils;

public class ThemeIcon extends ImageView implements ThemeManager.ThemeChangeListener {

    private int colorMode = 4;

    public ThemeIcon(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ThemeManager.getInstance().addListener(this);
        applyColor();
    }

    public void setImageResId(int resId) {
        setImageResource(resId);
        applyColor();
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        applyColor();
    }

    private void applyColor() {
        setColorFilter(ColorUtils.getModeColor(colorMode), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        applyColor();
    }

    @Override
    public void onFontChanged(String fontPath) {
        applyColor();
    }
}
