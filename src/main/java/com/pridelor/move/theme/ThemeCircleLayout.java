/*
 * Layout whose background is an oval filled with ColorUtils.getPieColor for its colorMode and
 * pieIndex. The drawable is rebuilt on each theme callback and whenever either setter changes a
 * value.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import core.ui.base.StyleableRes;
import core.ui.base.util.ColorUtils;

public class ThemeCircleLayout extends RelativeLayout implements
        ThemeManager.ThemeChangeListener {

    private int colorMode;

    private int pieIndex = 0;

    public ThemeCircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ThemeManager.getInstance().addListener(this);
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableRes.ThemeCircleLayout);
        // colorMode defaults to 1 when the attribute is absent; pieIndex starts at 0.
        colorMode = array.getInteger(
                StyleableRes.ThemeCircleLayout_colorMode, 1);
        array.recycle();
        setBackgroundDrawable(createBackground());
    }

    private Drawable createBackground() {
        OvalShape ovalShape = new OvalShape();
        // In the constructor the width and height are still 0; ShapeDrawable resizes its shape
        // when its bounds are set, so the oval fills the view once it is laid out.
        ovalShape.resize(getWidth(), getHeight());
        ShapeDrawable bgDrawable = new ShapeDrawable(ovalShape);
        bgDrawable
                .getPaint()
                .setColor(
                        ColorUtils.getPieColor(
                                colorMode, pieIndex));
        return bgDrawable;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        setBackgroundDrawable(createBackground());
    }

    @Override
    public void onFontChanged(String style) {
        setBackgroundDrawable(createBackground());
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        setBackgroundDrawable(createBackground());
    }

    /**
     * Example: setPieIndex(2) recolors the oval with getPieColor(colorMode, 2) at once.
     */
    public void setPieIndex(int pieIndex) {
        this.pieIndex = pieIndex;
        setBackgroundDrawable(createBackground());
    }
}
