/*
 * Tab label whose text and compound drawables take the theme color when selected and black
 * otherwise. The two-argument constructor, which layout inflation uses, applies both color lists;
 * the three-argument one does not. Font and night mode changes reapply the colors only while
 * color equals -1024; otherwise the current colors are left as they are.
 */
package com.core.cpu.device.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import core.ui.base.util.ColorUtils;

import com.core.cpu.device.R;
import com.pridelor.move.theme.ThemeTextView;

public class ThemeTabTextView extends ThemeTextView {

    /**
     * Order matters: ColorStateList takes the first matching entry, and the empty set matches
     * every state, so the selected entry must come first.
     */
    int[][] tabColorStates = new int[][]{
            {android.R.attr.state_selected}, // 选中态
            {}  // 默认态
    };

    public ThemeTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemeTabTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        applyTabColors();
    }

    private void applyTabColors() {
        setTextColor(new ColorStateList(
                tabColorStates,
                new int[]{
                        ColorUtils.getThemeColor(color),// 选中态
                        getResources().getColor(R.color.black)  // 默认态
                }
        ));
        tintCompoundDrawables(this, getResources().getColor(R.color.black), ColorUtils.getThemeColor(color));

    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        // super.onNightModeChanged is not invoked here.
        if (color == -1024) {
            applyTabColors();
        }
    }

    @Override
    public void onFontChanged(String fontmode) {
        if (color == -1024) {
            applyTabColors();
        }
    }

    /**
     * 为TextView的所有复合drawable设置颜色StateList
     */
    public void tintCompoundDrawables(TextView textView,
                                      int unselectedColor,
                                      int selectedColor) {
        // A null view is ignored and nothing is tinted.
        if (textView == null) return;

        // 获取所有复合drawable: [left, top, right, bottom]
        Drawable[] drawables = textView.getCompoundDrawables();

        // 创建状态列表
        int[][] states = new int[][]{
                {android.R.attr.state_selected}, // 选中状态
                {},  // 默认状态
        };

        int[] colors = new int[]{
                selectedColor,
                unselectedColor
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        // 为每个非空drawable设置颜色
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                // 包装drawable以便着色
                Drawable wrapped = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTintList(wrapped, colorStateList);
                drawables[i] = wrapped;
            }
        }

        // 重新设置复合drawables
        textView.setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], // left
                drawables[1], // top
                drawables[2], // right
                drawables[3]  // bottom
        );
    }

}
