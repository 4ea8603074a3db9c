/*
 * Layout with a shadowed background rounded on one side only. cornerPosition 0 rounds the bottom
 * corners and leaves room for the shadow below; any other value rounds the top corners and leaves
 * room above. Attributes are read in the constructor. The background is first set, and then
 * rebuilt, on each size change and theme callback, because the shape's rect and paint colors are
 * fixed when it is built.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import core.ui.base.ColorRes;
import core.ui.base.DimenRes;
import core.ui.base.StyleableRes;
import core.ui.base.util.ColorUtils;

public class ThemeCornerShadowLayout extends RelativeLayout implements
        ThemeManager.ThemeChangeListener {

    public ThemeCornerShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCornerShadowLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        ThemeManager.getInstance().addListener(this);
        readAttributes(context, attrs);
    }


    private int shadowRadius;

    private int shadowColor;

    private int cornerRadius;

    /**
     * A color mode for ColorUtils.getModeColor, not a color value; defaults to 0.
     */
    private int fillColorMode;

    /**
     * Compared only against 0; the attribute defaults to 1, which gives rounded top corners.
     */
    private int cornerPosition;

    private Drawable createBackground() {
        float[] radii;
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so position 0
        // rounds only the bottom two corners and the other branch only the top two.
        if (cornerPosition == 0) {
            radii = new float[]{0, 0, 0, 0, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius};
        } else {
            radii = new float[]{cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, 0, 0, 0, 0};
        }
        RectF rectF = new RectF(0, 0, getWidth(), getHeight() - shadowRadius);
        RoundRectShape shape = new RoundRectShape(radii, rectF, radii);

        ShadowShapeDrawable drawable = new ShadowShapeDrawable(shape);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{}, drawable);
        return drawable;
    }

    /**
     * An explicit shadowColor attribute wins; otherwise bottom-rounded layouts use the
     * default_shadow resource and top-rounded ones use ThemeManager's hint color.
     */
    private int getShadowColor() {
        if (shadowColor != -1) {
            return shadowColor;
        } else {
            return cornerPosition == 0 ? getContext().getResources().getColor(
                    ColorRes.default_shadow) : ThemeManager
                    .getInstance().getHintColor();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableRes.ThemeCornerShadowLayout);
        cornerRadius = array
                .getDimensionPixelSize(
                        StyleableRes.ThemeCornerShadowLayout_cornerRadius, context
                                .getResources().getDimensionPixelOffset(
                                        DimenRes.corner_radius));
        fillColorMode = array
                .getInteger(StyleableRes.ThemeCornerShadowLayout_fill, 0);
        cornerPosition = array.getInteger(
                StyleableRes.ThemeCornerShadowLayout_cornerPosition, 1);
        shadowColor = array
                .getColor(
                        StyleableRes.ThemeCornerShadowLayout_shadowColor, -1);
        array.recycle();
        shadowRadius = context.getResources().getDimensionPixelOffset(
                DimenRes.shadow_radius);
    }

    private class ShadowShapeDrawable extends ShapeDrawable {

        private ShadowShapeDrawable(Shape s) {
            super(s);
            // Below API 28 a paint shadow layer on a shape is drawn only in software, so the
            // enclosing layout is switched to a software layer.
            if (Build.VERSION.SDK_INT < 28) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            getPaint().setColor(
                    ColorUtils
                            .getModeColor(fillColorMode));
            getPaint().setShadowLayer(shadowRadius, 0, 0,
                    getShadowColor());
            getPaint().setAntiAlias(true);
        }

        @Override
        public void draw(Canvas canvas) {
            // Bounds are reset on every draw to leave a shadowRadius strip free for the shadow;
            // with height 50 and shadowRadius 6, position 0 draws from 0 to 44 and other positions
            // from 6 to 50.
            if (cornerPosition == 0) {
                setBounds(0, 0, getWidth(), getHeight() - shadowRadius);
            } else {
                setBounds(0, shadowRadius, getWidth(), getHeight());
            }
            super.draw(canvas);
        }
    }

    private void updateBackground() {
        setBackgroundDrawable(createBackground());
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
        // Rebuilds so the shape uses the new width and height.
        updateBackground();
    }
}
