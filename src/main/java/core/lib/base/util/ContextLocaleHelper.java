/*
 * The app language. Codes are a lower-case language, optionally followed by "-" and a country
 * ("en", "zh-cn"); "system_language" stands for the device language. applyLanguage sets the
 * locale on the resources of the given context, so an activity calls it from attachBaseContext
 * and the application after the device language changes. The chosen code itself is stored by
 * AppPreferences.
 */
package core.lib.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class ContextLocaleHelper {

    private static final String SYSTEM_LANGUAGE = "system_language";

    /**
     * The device language when the process started.
     */
    public static String systemLanguage = getLanguage(Resources.getSystem().getConfiguration());

    /**
     * The device language last seen in a configuration; the application updates it.
     */
    public static String currentLanguage = systemLanguage;

    public static String getLanguage(Configuration configuration) {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0) : configuration.locale;
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        String country = locale.getCountry();
        return country.isEmpty() ? language : language + "-" + country.toLowerCase(Locale.ROOT);
    }

    /**
     * Resolves "system_language" to the device language; other codes are returned as given.
     */
    public static String normalizeLanguage(String language) {
        if (language == null || SYSTEM_LANGUAGE.equalsIgnoreCase(language)) {
            return currentLanguage;
        }
        return language;
    }

    public static void applyLanguage(Context context, String language) {
        String[] parts = normalizeLanguage(language).split("-");
        Locale locale = new Locale(parts[0], parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : "");
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setLanguage(Context context, String language) {
        applyLanguage(context, language);
    }

    /**
     * One row of the language list: its code and the name shown for it.
     */
    public static class LanguageItem {
        public final String code;
        public final String label;

        public LanguageItem(String code, String label) {
            this.code = code;
            this.label = label;
        }
    }
}
