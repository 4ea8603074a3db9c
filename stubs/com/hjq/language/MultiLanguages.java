/*
 * Stands in for the app-language library (com.hjq.language.MultiLanguages): the app's own locale is kept
 * in SharedPreferences ("follow the system" when none is stored) and applied to a Context's
 * Configuration; system locale changes are reported to the listener.
 */
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private static Locale appLocale;
    private static Locale systemLocale = getSystemLanguage();
    private static OnLanguageListener listener;

    public static void init(final Application application) {
        readAppLocale(application);
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale oldLocale = systemLocale;
                Locale newLocale = getSystemLanguage();
                if (!newLocale.equals(oldLocale)) {
                    systemLocale = newLocale;
                    if (listener != null) {
                        listener.onSystemLocaleChange(oldLocale, newLocale);
                    }
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void setOnLanguageListener(OnLanguageListener onLanguageListener) {
        listener = onLanguageListener;
    }

    /** The context to use for an app or activity: the app's locale applied when one is set. */
    public static Context attach(Context context) {
        readAppLocale(context);
        if (appLocale == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(appLocale);
        return context.createConfigurationContext(config);
    }

    public static boolean isSystemLanguage() {
        return appLocale == null;
    }

    public static Locale getAppLanguage() {
        return appLocale != null ? appLocale : getSystemLanguage();
    }

    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** Stores the app's locale and applies it to the context's and the application's resources. */
    public static void setAppLanguage(Context context, Locale locale) {
        Locale oldLocale = getAppLanguage();
        appLocale = locale;
        prefs(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        applyLocale(context, locale);
        applyLocale(context.getApplicationContext(), locale);
        if (listener != null && !locale.equals(oldLocale)) {
            listener.onAppLocaleChange(oldLocale, locale);
        }
    }

    /** Sets the locale on the context's resources (and the default locale). */
    public static void applyLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static void readAppLocale(Context context) {
        SharedPreferences prefs = prefs(context);
        String language = prefs.getString(KEY_LANGUAGE, null);
        appLocale = TextUtils.isEmpty(language) ? null : new Locale(language, prefs.getString(KEY_COUNTRY, ""));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
