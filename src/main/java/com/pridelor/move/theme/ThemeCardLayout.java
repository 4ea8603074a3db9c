/*
 * Card container that paints a filled rounded rectangle with a soft shadow behind its children and
 * pads them clear of that shadow. Attributes are read once in the constructor. The drawable and
 * padding are rebuilt on every size change and theme callback, because ShadowDrawable captures the
 * colors and the view's current size when it is made.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import core.ui.base.DimenRes;
import core.ui.base.StyleableRes;
import core.ui.base.util.ColorUtils;

public class ThemeCardLayout extends RelativeLayout implements
        ThemeManager.ThemeChangeListener {

    private int shadowRadius;

    private int shadowColor;

    private int cornerRadius;

    /**
     * Mode passed to ColorUtils.getModeColor for the card's fill; defaults to 0.
     */
    private int colorMode;

    private int extraPadding;

    public ThemeCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ThemeManager.getInstance().addListener(this);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableRes.ThemeCardLayout);
        colorMode = array.getInteger(
                StyleableRes.ThemeCardLayout_colorMode, 0);
        cornerRadius = array
                .getDimensionPixelOffset(StyleableRes.ThemeCardLayout_cornerRadius,
                        context.getResources().getDimensionPixelOffset(DimenRes.card_corner_radius));
        extraPadding = array.getDimensionPixelOffset(StyleableRes.ThemeCardLayout_extraPadding, 0);
        // -1 is the unset default, which getShadowColor replaces with ThemeManager's shadow color
        // at each rebuild.
        shadowColor = array
                .getColor(
                        StyleableRes.ThemeCardLayout_shadowColor, -1);
        array.recycle();
        shadowRadius = context.getResources().getDimensionPixelOffset(DimenRes.shadow_radius);

        // The first build happens before layout, while the width and height are still 0;
        // onSizeChanged later rebuilds with real bounds.
        updateBackground();
    }

    private int getShadowColor() {
        return shadowColor != -1 ? shadowColor : ThemeManager.getInstance()
                .getShadowColor();
    }

    private void updateBackground() {
        setBackground(new ShadowDrawable());
        // Padding covers the shadow plus any extra space; for example, shadowRadius 8 and
        // extraPadding 4 give 12 on every side.
        int padding = shadowRadius + extraPadding;
        setPadding(padding, padding, padding, padding);
    }

    private class ShadowDrawable extends Drawable {

        private Paint paint;

        private RectF bounds;

        private ShadowDrawable() {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            updatePaint();
        }

        private void updatePaint() {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ColorUtils
                    .getModeColor(colorMode));
            paint.setShadowLayer(shadowRadius, 0, 0, getShadowColor());
            // Insets the card by shadowRadius so the shadow fits inside the view; with
            // shadowRadius 8 on a 100 by 60 view the rect runs from 8,8 to 92,52. The rect comes
            // from the view's size, not from the drawable's bounds.
            bounds = new RectF(shadowRadius, shadowRadius, getWidth()
                    - shadowRadius, getHeight() - shadowRadius);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        updateBackground();
    }

    @Override
    public void onFontChanged(String style) {
        updateBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds so the card rect matches the new size.
        updateBackground();
    }
}
