/*
 * Text view that takes its colour either from a fixed textColor attribute or from a theme colour
 * mode, and registers itself with the ThemeManager singleton when constructed. Theme callbacks
 * re-tint it only while no fixed colour is stored, so the color and colorMode fields decide which
 * path the tint follows after creation.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import core.widget.theme.StyleableRes;
import core.widget.theme.util.ThemeColorUtils;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可选择主题色的TextView
 */
public class ThemeTextView extends AppCompatTextView implements ThemeManager.ThemeChangeListener {
    public int colorMode;
    public int color;

    public ThemeTextView(Context context) {
        this(context,null);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ThemeManager.getInstance().addListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.ThemeTextView);
        // Mode 5 is used when the layout sets no colorMode, and the value is passed as is to
        // ThemeColorUtils.getModeColor.
        colorMode = typedArray.getInteger(StyleableRes.ThemeTextView_colorMode, 5);
        boolean useMarvelFont = typedArray.getBoolean(StyleableRes.ThemeTextView_useFont, true);
        int lineSpacing = typedArray.getDimensionPixelOffset(StyleableRes.ThemeTextView_lineSpacing, 0);
        // -1024 表示未指定颜色，跟随主题颜色模式
        color = typedArray.getColor(StyleableRes.ThemeTextView_textColor, -1024);
        setTextColor(color == -1024 ? ThemeColorUtils.getModeColor(colorMode) : color);
        setIncludeFontPadding(false);
        // A non-zero lineSpacing adds that many pixels per line with multiplier 1.0; with 0 there
        // are no extra pixels and each line is 1.3 times its normal height.
        if (lineSpacing != 0) {
            setLineSpacing(lineSpacing, 1.0f);
        } else {
            setLineSpacing(0, 1.3f);
        }
        // Font loading needs both the manager's fontEnabled flag, read only here at construction,
        // and a useFont attribute that is not false; a missing fontPath falls back to the bundled
        // asset path.
        if (ThemeManager.getInstance().isFontEnabled() && useMarvelFont) {
            String fontPath = typedArray.getString(StyleableRes.ThemeTextView_fontPath);
            if (fontPath == null) {
                fontPath = "fonts/marvel.ttf";
            }
            setTypeface(ThemeColorUtils.loadFont(getContext(), fontPath));
        }
        // Recycled last because the font branch still reads fontPath from the typed array.
        typedArray.recycle();
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (color == -1024) {
            setTextColor(ThemeColorUtils.getModeColor(colorMode));
        }
    }

    @Override
    public void onFontChanged(String fontPath) {
        if (color == -1024) {
            setTextColor(ThemeColorUtils.getModeColor(colorMode));
        }
    }

    /**
     * Any value other than -1024 stops the theme callbacks from re-tinting this view; passing
     * -1024 paints that literal value now but lets the next callback replace it with the mode
     * colour.
     */
    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
    }

    /**
     * Applies the mode colour at once even when a fixed colour is stored, but in that case the
     * callbacks will not refresh it later.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        setTextColor(ThemeColorUtils.getModeColor(colorMode));
    }
}
