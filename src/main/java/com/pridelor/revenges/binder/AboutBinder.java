/*
 * Fills the about entry with the themed app logo, the app name string and a version line made of a
 * localized label followed by the version name.
 */
package com.pridelor.revenges.binder;

import core.app.res.DrawableIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

public class AboutBinder extends MarvelItemPresenter{

    @Override
    protected void bindModel(MarvelModel model){
        ((ThemeIcon) view.findViewById(ViewIds.iconView)).setImageResId(DrawableIds.appLogo);
        ((ThemeTextView) view.findViewById(ViewIds.appTitle)).setText(StringIds.appName);
        // The label and the version name are joined with no separator, so any spacing has to come
        // from the label resource.
        viewFinder.id(ViewIds.versionView).text(view.getContext().getResources().getString(StringIds.versionLabel) + AppUtils2.getVersionName(view.getContext()));
    }

}
