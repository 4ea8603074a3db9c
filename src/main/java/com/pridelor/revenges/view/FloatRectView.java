/*
 * The expanded face of the floating window, a layout holding the CPU, battery and RAM readings.
 * refresh re-reads the transparency setting and the theme colours for its rounded background; a
 * transparent background is drawn at half opacity.
 */
package com.pridelor.revenges.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pridelor.move.theme.ThemeManager;
import com.pridelor.revenges.manager.FloatingWindowManager;

public class FloatRectView extends RelativeLayout {

    public FloatRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void refresh() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        background.setColor(ThemeManager.getInstance().getAccentColor());
        background.setAlpha(FloatingWindowManager.isTransparent() ? 128 : 255);
        setBackground(background);
    }
}
