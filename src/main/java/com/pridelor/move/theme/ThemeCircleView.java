/*
 * View drawn as a ring of one color around an inset circle that changes color while pressed, with
 * all colors taken from ThemeManager. No background is set until setPadding or onFontChanged first
 * calls updateBackground.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

public class ThemeCircleView extends View implements
        ThemeManager.ThemeChangeListener {

    /**
     * Inset of the inner circle from each edge, in pixels.
     */
    private int padding;

    public ThemeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Drawable createCircleDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    private Drawable createStateDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                createCircleDrawable(ThemeManager.getInstance()
                        .getPrimaryColor()));
        // The empty state set matches every state, so it must come after the pressed entry or the
        // pressed color would never show.
        drawable.addState(new int[]{},
                createCircleDrawable(ThemeManager.getInstance()
                        .getSecondaryColor()));
        return drawable;
    }

    private void updateBackground() {

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                createCircleDrawable(ThemeManager.getInstance().getTertiaryColor()),
                createStateDrawable()});
        // Layer 1 is the state circle; with padding 6 it is drawn 6 px inside the outer circle on
        // every side, leaving a 6 px ring.
        drawable.setLayerInset(1, padding, padding, padding, padding);

        setBackgroundDrawable(drawable);
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
    }

    @Override
    public void onFontChanged(String style) {
        updateBackground();
    }

    /**
     * Overloads View.setPadding with a single value; it sets only the inner circle's inset and
     * never calls the view's own padding setter.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        updateBackground();
    }
}
