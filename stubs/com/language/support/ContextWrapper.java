/*
 * Stands in for the language-support helper (com.language.support.ContextWrapper). The app's locale is
 * the one kept by com.hjq.language.MultiLanguages, which this reads and applies.
 */
package com.language.support;

import android.content.Context;

import com.hjq.language.MultiLanguages;

import java.util.Locale;

public class ContextWrapper {

    public static Context wrapContext(Context context) {
        return MultiLanguages.attach(context);
    }

    /** Whether the app has a locale of its own rather than following the system. */
    public static boolean isLanguageSet() {
        return !MultiLanguages.isSystemLanguage();
    }

    public static Locale getLocale() {
        return MultiLanguages.getAppLanguage();
    }

    public static void applyLocale(Context context, Locale locale) {
        MultiLanguages.applyLocale(context, locale);
    }
}
