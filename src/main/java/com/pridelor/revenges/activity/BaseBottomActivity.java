/*
 * Bottom-dialog base that, right after the base context is attached, applies the language stored
 * in AppPreferences so every subclass shows its text in the user's chosen locale.
 */
package com.pridelor.revenges.activity;

import android.content.Context;

import core.lib.base.util.ContextLocaleHelper;

import com.pridelor.move.view.BottomDialog;
import com.pridelor.revenges.prefs.AppPreferences;

/** Base class for bottom dialog activities. */
public abstract class BaseBottomActivity extends BottomDialog {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        ContextLocaleHelper.applyLanguage(this, AppPreferences.getInstance().getPreferenceLanguage());
    }
}
