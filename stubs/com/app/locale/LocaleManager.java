/*
 * Stands in for the locale helper (com.app.locale.LocaleManager). The app's locale is the one kept by
 * com.hjq.language.MultiLanguages, which this reads.
 */
package com.app.locale;

import com.hjq.language.MultiLanguages;

import java.util.Locale;

public class LocaleManager {

    public static boolean isSystemLocale() {
        return MultiLanguages.isSystemLanguage();
    }

    public static Locale getAppLocale() {
        return MultiLanguages.getAppLanguage();
    }

    public static Locale getSystemLocale() {
        return MultiLanguages.getSystemLanguage();
    }
}
