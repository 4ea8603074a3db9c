/*
 * Holds process-wide theme state: it asks a ThemeProvider for colours and font values, caches
 * them, and tells registered listeners when night mode or the font changes. init must run first,
 * since every other method reads the stored provider or context. init only loads the values;
 * updateNightMode and updateFont re-read the provider's saved settings, recompute the cache and
 * then notify. Listeners are held weakly, so the manager does not keep a registered view alive.
 */
package com.pridelor.move.theme;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import core.widget.theme.ThemeColors;
import androidx.core.content.ContextCompat;

public class ThemeManager {
    /**
     * The holder class is initialised on the first getInstance call, giving a lazily created
     * single instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final ThemeManager instance = new ThemeManager();
    }

    /**
     * Kept for DefaultThemeProvider, which resolves colours through getContext.
     */
    private Context context;

    private int backgroundColor; // 背景色
    private int textColor; // 文本颜色
    private int accentColor; // 主色
    private int shadowColor; // 阴影色
    private int hintColor;   // 提示文本颜色
    private int iconColor;   // icon的颜色
    private int dividerColor;// 分隔线的颜色
    private int secondaryColor; // 主题次色
    private int tertiaryColor;  // 主题深色
    private int primaryColor;   // 主题主色
    private boolean nightMode; // 是否夜间模式
    private boolean fontEnabled;  // 是否使用主题字体
    private String fontName;   // 字体名
    private ThemeProvider themeProvider;

    private List<WeakReference<ThemeChangeListener>> listeners;

    public static ThemeManager getInstance() {
        return InstanceHolder.instance;
    }

    private ThemeManager() {
        this.listeners = new ArrayList<>();
    }

    public void init(ThemeProvider themeProvider, Context context) {
        this.themeProvider = themeProvider;
        // Stored before applyNightMode runs, because DefaultThemeProvider's getters read this
        // context back through the singleton.
        this.context = context;
        // Only reads the flag and notifies nobody; ThemeTextView reads it only in its constructor,
        // so a later change affects only views created afterwards.
        refreshFontEnabled();
        applyFont(themeProvider.getSavedFontName());
        applyNightMode(themeProvider.isNightModeEnabled());
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public boolean isFontEnabled() {
        return fontEnabled;
    }

    public void refreshFontEnabled() {
        this.fontEnabled = themeProvider.isFontEnabled();
    }

    /**
     * Caches whatever the provider returns; with DefaultThemeProvider these are resolved colour
     * ints, not resource ids.
     */
    private void applyNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        this.backgroundColor = themeProvider.getBackgroundColor(isNightMode);
        this.textColor = themeProvider.getTextColor(isNightMode);
        this.iconColor = themeProvider.getIconColor(isNightMode);
        this.dividerColor = themeProvider.getDividerColor(isNightMode);
        this.accentColor = themeProvider.getAccentColor(isNightMode);
        this.shadowColor = themeProvider.getShadowColor(isNightMode);
        this.hintColor = themeProvider.getHintColor(isNightMode);
    }

    /**
     * Colours are recomputed before any listener runs, so a listener that reads the getters sees
     * the new values.
     */
    public void updateNightMode() {
        boolean isNightMode = themeProvider.isNightModeEnabled();
        applyNightMode(isNightMode);
        // Cleared references are skipped but stay in the list. The list is iterated directly, so a
        // listener that calls addListener from its callback would make this loop throw
        // ConcurrentModificationException.
        for (WeakReference<ThemeChangeListener> ref : listeners) {
            ThemeChangeListener listener = ref.get();
            if (listener != null) {
                listener.onNightModeChanged(isNightMode);
            }
        }
    }


    private void applyFont(String fontName) {
        this.fontName = fontName;
        this.secondaryColor = themeProvider.getSecondaryColor(fontName);
        this.tertiaryColor = themeProvider.getTertiaryColor(fontName);
        this.primaryColor = themeProvider.getPrimaryColor(fontName);
    }

    /**
     * Listeners receive the font name as returned by the provider.
     */
    public void updateFont() {
        String fontName = themeProvider.getSavedFontName();
        applyFont(fontName);
        for (WeakReference<ThemeChangeListener> ref : listeners) {
            ThemeChangeListener listener = ref.get();
            if (listener != null) {
                listener.onFontChanged(fontName);
            }
        }
    }

    /**
     * There is no duplicate check: registering the same listener twice makes it receive every
     * notification twice.
     */
    public void addListener(ThemeChangeListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public Context getContext() {
        return context;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getHintColor() {
        return hintColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public String getFontName() {
        return fontName;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getTertiaryColor() {
        return tertiaryColor;
    }

    /**
     * Buttons take the theme colour, and its stronger variant while pressed.
     */
    public int getButtonColor() {
        return secondaryColor;
    }

    public int getButtonPressedColor() {
        return primaryColor;
    }

    public interface ThemeProvider {
        boolean isFontEnabled();

        boolean isNightModeEnabled();

        int getBackgroundColor(boolean isNightMode);

        int getTextColor(boolean isNightMode);

        int getIconColor(boolean isNightMode);

        int getDividerColor(boolean isNightMode);

        int getAccentColor(boolean isNightMode);

        int getShadowColor(boolean isNightMode);

        int getHintColor(boolean isNightMode);

        String getSavedFontName();

        int getSecondaryColor(String fontName);

        int getTertiaryColor(String fontName);

        int getPrimaryColor(String fontName);
    }

    public interface ThemeChangeListener {
        void onNightModeChanged(boolean isNightMode);

        void onFontChanged(String fontPath);
    }

    /**
     * Abstract because it leaves the enable flags and the font colour methods to the subclass and
     * supplies only the day and night colour pairs.
     */
    public abstract static class DefaultThemeProvider implements ThemeProvider {

        @Override
        public int getBackgroundColor(boolean isNightMode) {
            // Each colour getter picks the night or day colour resource and resolves it with the
            // manager's stored context, so it only works after init has set that context.
            return ContextCompat.getColor(ThemeManager.getInstance().getContext(),
                    isNightMode ? ThemeColors.background_night : ThemeColors.background_day);
        }

        @Override
        public int getTextColor(boolean isNightMode) {
            return ContextCompat.getColor(ThemeManager.getInstance().getContext(),
                    isNightMode ? ThemeColors.text_night : ThemeColors.text_day);
        }

        @Override
        public int getIconColor(boolean isNightMode) {
            return ContextCompat.getColor(ThemeManager.getInstance().getContext(),
                    isNightMode ? ThemeColors.icon_night : ThemeColors.icon_day);
        }

        @Override
        public int getDividerColor(boolean isNightMode) {
            return ContextCompat.getColor(ThemeManager.getInstance().getContext(),
                    isNightMode ? ThemeColors.divider_night : ThemeColors.divider_day);
        }

        @Override
        public int getAccentColor(boolean isNightMode) {
            return ContextCompat.getColor(ThemeManager.getInstance().getContext(),
                    isNightMode ? ThemeColors.accent_night : ThemeColors.accent_day);
        }

        @Override
        public int getShadowColor(boolean isNightMode) {
            return ContextCompat.getColor(ThemeManager.getInstance().getContext(),
                    isNightMode ? ThemeColors.shadow_night : ThemeColors.shadow_day);
        }

        @Override
        public int getHintColor(boolean isNightMode) {
            return ContextCompat.getColor(ThemeManager.getInstance().getContext(),
                    isNightMode ? ThemeColors.hint_night : ThemeColors.hint_day);
        }
    }
}
