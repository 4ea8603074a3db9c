/*
 * Lets the user choose one of five themes from a row of circle check views. bindModel finds the
 * five views, routes them all to one click listener and checks the one that matches ThemeManager's
 * current font name. A click has to pass CommonProxy.checkVip and is then mapped from view id to
 * theme name. Only if that name differs from the current one does it play a ripple and call
 * selectTheme, which saves the name, asks ThemeManager to update and moves the check mark.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import core.app.res.DrawableIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.CircleCheckView;
import com.pridelor.move.view.RippleAnimation;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.scaffcommon.boot.proxy.CommonProxy;

/**
 * Marvel theme picker
 */

public class ThemePickerBinder extends MarvelItemPresenter {
    /**
     * Assigned in bindModel. highlightTheme dereferences all five, so it must not run before a
     * bind.
     */
    private CircleCheckView hulkView;
    private CircleCheckView starkView;
    private CircleCheckView captainView;
    private CircleCheckView natashaView;
    private CircleCheckView thorView;

    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When checkVip returns false, the click changes nothing here.
            if (!CommonProxy.checkVip(v.getContext())) {
                return;
            }

            final String themeName;
            int id = v.getId();
            if (id == ViewIds.themeHulk) {
                themeName = "MARVEL_THEME_HULK";
            } else if (id == ViewIds.themeStark) {
                themeName = "MARVEL_THEME_STARK";
            } else if (id == ViewIds.themeCaptain) {
                themeName = "MARVEL_THEME_CAPTAIN";
            } else if (id == ViewIds.themeNatalia) {
                themeName = "MARVEL_THEME_NATALIA";
            } else if (id == ViewIds.themeThor) {
                themeName = "MARVEL_THEME_THOR";
            } else {
                themeName = "MARVEL_THEME_HULK";
            }

            // Tapping the active theme again skips the ripple and the save. The comparison uses
            // getFontName, the same value bindModel uses to pick the checked view.
            if (!themeName.equals(ThemeManager.getInstance().getFontName())) {
                RippleAnimation rippleAnimation = RippleAnimation.create(v, BaseApplication.getInstance().getCurrentActivity());
                // The ripple starts from the tapped view on BaseApplication's current activity and
                // runs for 800 ms.
                rippleAnimation.setDuration(800L);
                rippleAnimation.start();
                selectTheme(themeName);
            }
        }
    };

    private void selectTheme(String themeName) {
        // Saves the name, then calls updateFont, then moves the check mark. The mark comes from
        // the name passed in, not from reading the preference back.
        AppPreferences.getInstance().setMarvelTheme(themeName);
        ThemeManager.getInstance().updateFont();
        highlightTheme(themeName);
    }

    private void highlightTheme(String themeName) {
        // Clearing all five first leaves at most one checked. A name that matches no case leaves
        // all five unchecked.
        hulkView.setCheck(false);
        starkView.setCheck(false);
        captainView.setCheck(false);
        natashaView.setCheck(false);
        thorView.setCheck(false);

        switch (themeName) {
            case "MARVEL_THEME_HULK":
                hulkView.setCheck(true);
                break;
            case "MARVEL_THEME_STARK":
                starkView.setCheck(true);
                break;
            case "MARVEL_THEME_CAPTAIN":
                captainView.setCheck(true);
                break;
            case "MARVEL_THEME_NATALIA":
                natashaView.setCheck(true);
                break;
            case "MARVEL_THEME_THOR":
                thorView.setCheck(true);
                break;
        }
    }

    @Override
    protected void bindModel(MarvelModel model) {
        ThemeIcon imageView = (ThemeIcon) view.findViewById(ViewIds.itemIcon);
        imageView.setImageResId(DrawableIds.themeIcon);

        ThemeTextView textView = (ThemeTextView) view.findViewById(ViewIds.title);
        textView.setText(StringIds.themeTitle);

        hulkView = (CircleCheckView) view.findViewById(ViewIds.themeHulk);
        starkView = (CircleCheckView) view.findViewById(ViewIds.themeStark);
        captainView = (CircleCheckView) view.findViewById(ViewIds.themeCaptain);
        natashaView = (CircleCheckView) view.findViewById(ViewIds.themeNatalia);
        thorView = (CircleCheckView) view.findViewById(ViewIds.themeThor);

        hulkView.setOnClickListener(themeClickListener);
        starkView.setOnClickListener(themeClickListener);
        captainView.setOnClickListener(themeClickListener);
        natashaView.setOnClickListener(themeClickListener);
        thorView.setOnClickListener(themeClickListener);

        // The starting check mirrors ThemeManager's font name, the same value the click listener
        // compares against.
        highlightTheme(ThemeManager.getInstance().getFontName());
    }
}
