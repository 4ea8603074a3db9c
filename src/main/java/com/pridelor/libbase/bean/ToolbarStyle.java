/*
 * Colours of the browser toolbar handed over in the start intent: background, title, bottom line
 * (colour resource ids) and whether the status bar uses dark icons.
 */
package com.pridelor.libbase.bean;

import java.io.Serializable;

public class ToolbarStyle implements Serializable {

    private final int backgroundColorResId;
    private final int titleTextColorResId;
    private final int bottomLineColor;
    private final boolean dark;

    public ToolbarStyle(int backgroundColorResId, int titleTextColorResId, int bottomLineColor, boolean dark) {
        this.backgroundColorResId = backgroundColorResId;
        this.titleTextColorResId = titleTextColorResId;
        this.bottomLineColor = bottomLineColor;
        this.dark = dark;
    }

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public int getTitleTextColorResId() {
        return titleTextColorResId;
    }

    public int getBottomLineColor() {
        return bottomLineColor;
    }

    public boolean isDark() {
        return dark;
    }
}
