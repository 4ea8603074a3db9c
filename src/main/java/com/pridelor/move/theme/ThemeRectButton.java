/*
 * Text button drawn as a plain rectangle: setColors gives the fill for the normal, pressed and
 * disabled states. Until a caller sets colours it uses the theme's button colours.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

public class ThemeRectButton extends ThemeTextView {

    public ThemeRectButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setColors(ThemeManager.getInstance().getButtonColor(),
                ThemeManager.getInstance().getButtonPressedColor(),
                ThemeManager.getInstance().getButtonColor());
    }

    public void setColors(int normalColor, int pressedColor, int disabledColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(disabledColor));
        background.addState(new int[]{}, new ColorDrawable(normalColor));
        setBackground(background);
    }
}
