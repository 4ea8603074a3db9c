/*
 * Theme activity base that applies the language saved in AppPreferences to itself as soon as its
 * base context is attached, which is before onCreate inflates any layout.
 */
package com.pridelor.revenges.activity;

import android.content.Context;

import core.lib.base.util.ContextLocaleHelper;

import com.pridelor.move.theme.ThemeActivity;
import com.pridelor.revenges.prefs.AppPreferences;

public abstract class BaseThemeActivity extends ThemeActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        ContextLocaleHelper.applyLanguage(this, AppPreferences.getInstance().getPreferenceLanguage());
    }
}
