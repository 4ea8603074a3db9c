/*
 * Stands in for the app-language library's change listener (com.hjq.language.OnLanguageListener).
 */
package com.hjq.language;

import java.util.Locale;

public interface OnLanguageListener {

    void onAppLocaleChange(Locale oldLocale, Locale newLocale);

    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
