/*
 * Holds the attribute sets of four styleables. Each int[] is passed to obtainStyledAttributes, and
 * the int constants that follow it are positions in the TypedArray that call returns.
 */
package core.ui.base;

import com.core.cpu.device.R;

/** Styleable resources used by the app, read through this holder. */
public final class StyleableRes {

    private StyleableRes() {
    }

    /**
     * Holds the same array object as R.styleable.ThemeCardLayout, because assigning an array
     * copies only the reference.
     */
    public static final int[] ThemeCardLayout = R.styleable.ThemeCardLayout;
    public static final int ThemeCardLayout_colorMode = R.styleable.ThemeCardLayout_colorMode;
    public static final int ThemeCardLayout_cornerRadius = R.styleable.ThemeCardLayout_cornerRadius;
    public static final int ThemeCardLayout_extraPadding = R.styleable.ThemeCardLayout_extraPadding;
    public static final int ThemeCardLayout_shadowColor = R.styleable.ThemeCardLayout_shadowColor;
    public static final int[] ThemeCircleLayout = R.styleable.ThemeCircleLayout;
    public static final int ThemeCircleLayout_colorMode = R.styleable.ThemeCircleLayout_colorMode;
    public static final int[] ThemeColorView = R.styleable.ThemeColorView;
    public static final int ThemeColorView_colorMode = R.styleable.ThemeColorView_colorMode;
    /**
     * colorMode, cornerRadius and shadowColor appear in several sets, and each set has its own
     * index. Read an attribute only with the index of the set whose array was passed.
     */
    public static final int[] ThemeCornerShadowLayout = R.styleable.ThemeCornerShadowLayout;
    public static final int ThemeCornerShadowLayout_cornerPosition = R.styleable.ThemeCornerShadowLayout_cornerPosition;
    public static final int ThemeCornerShadowLayout_cornerRadius = R.styleable.ThemeCornerShadowLayout_cornerRadius;
    public static final int ThemeCornerShadowLayout_fill = R.styleable.ThemeCornerShadowLayout_fill;
    public static final int ThemeCornerShadowLayout_shadowColor = R.styleable.ThemeCornerShadowLayout_shadowColor;
}
