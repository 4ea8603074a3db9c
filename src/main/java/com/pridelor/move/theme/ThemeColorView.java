/*
 * View filled with a solid color from ColorUtils. The constructor uses getModeColor for colorMode,
 * which defaults to 2; theme callbacks and both setters use getPieColor with colorMode and
 * pieIndex instead.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import core.ui.base.StyleableRes;
import core.ui.base.util.ColorUtils;

public class ThemeColorView extends View implements
        ThemeManager.ThemeChangeListener {

    private int colorMode;

    private int pieIndex = 0;

    /**
     * Passes null attributes, so colorMode falls back to its default of 2.
     */
    public ThemeColorView(Context context) {
        this(context, null);
    }

    public ThemeColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ThemeManager.getInstance().addListener(this);
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableRes.ThemeColorView);
        colorMode = array.getInteger(StyleableRes.ThemeColorView_colorMode, 2);
        array.recycle();
        setBackgroundColor(ColorUtils
                .getModeColor(colorMode));
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        setBackgroundColor(ColorUtils
                .getPieColor(colorMode, pieIndex));
    }

    @Override
    public void onFontChanged(String style) {
        setBackgroundColor(ColorUtils
                .getPieColor(colorMode, pieIndex));
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        setBackgroundColor(ColorUtils
                .getPieColor(colorMode, pieIndex));
    }

    /**
     * Example: setPieIndex(1) sets the background to getPieColor(colorMode, 1) at once.
     */
    public void setPieIndex(int pieIndex) {
        this.pieIndex = pieIndex;
        setBackgroundColor(ColorUtils
                .getPieColor(colorMode, pieIndex));
    }
}
