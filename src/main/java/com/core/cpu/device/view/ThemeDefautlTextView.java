/*
 * Text view whose color is fixed to ColorUtils.getThemeColor(2): the setTextColor override
 * discards its argument, so every color set resolves to that theme color, including those made on
 * font or night mode changes.
 */
package com.core.cpu.device.view;

import android.content.Context;
import android.util.AttributeSet;

import core.ui.base.util.ColorUtils;

import com.pridelor.move.theme.ThemeTextView;

public class ThemeDefautlTextView extends ThemeTextView {

    public ThemeDefautlTextView(Context context) {
        this(context, null);
    }

    public ThemeDefautlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setTextColor(ColorUtils.getThemeColor(2));
    }

    public ThemeDefautlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFontChanged(String fontmode) {
        super.onFontChanged(fontmode);
        setTextColor(ColorUtils.getThemeColor(2));
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        setTextColor(ColorUtils.getThemeColor(2));
    }

    /**
     * A caller's color, such as 0xFF000000, is ignored; reading the theme color again on each call
     * keeps the view current after theme switches.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(ColorUtils.getThemeColor(2));
    }

}
