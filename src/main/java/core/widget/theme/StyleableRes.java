/*
 * Holds the ThemeTextView attribute set from R.styleable. The int[] goes to
 * obtainStyledAttributes, and each ThemeTextView_ constant is a position in the TypedArray it
 * returns.
 */
package core.widget.theme;

import com.core.cpu.device.R;

/** Styleable resources used by the app, read through this holder. */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] ThemeTextView = R.styleable.ThemeTextView;
    /**
     * These five indices cover colorMode, fontPath, lineSpacing, textColor and useFont, and each
     * is valid only against this array.
     */
    public static final int ThemeTextView_colorMode = R.styleable.ThemeTextView_colorMode;
    public static final int ThemeTextView_fontPath = R.styleable.ThemeTextView_fontPath;
    public static final int ThemeTextView_lineSpacing = R.styleable.ThemeTextView_lineSpacing;
    public static final int ThemeTextView_textColor = R.styleable.ThemeTextView_textColor;
    public static final int ThemeTextView_useFont = R.styleable.ThemeTextView_useFont;
}
