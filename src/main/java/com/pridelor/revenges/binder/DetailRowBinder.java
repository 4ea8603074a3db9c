/*
 * Binds an app detail row showing the icon, the name and a size in bytes turned into text by
 * FormatHelper.formatBytes, all taken from the AppItem in model.data.
 */
package com.pridelor.revenges.binder;

import core.app.res.ViewIds;

import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;

/**
 * Application detail
 */

public class DetailRowBinder extends MarvelItemPresenter {
    @Override
    protected void bindModel(MarvelModel model) {
        // model.data must be an AppItem, or this cast throws ClassCastException.
        MarvelModel.AppItem appItem = (MarvelModel.AppItem) model.data;
        viewFinder.select(ViewIds.appIcon);
        viewFinder.image(appItem.icon);

        viewFinder.select(ViewIds.appName);
        viewFinder.text(appItem.label);

        viewFinder.select(ViewIds.appSize);
        viewFinder.text(FormatHelper.formatBytes(appItem.size));
    }
}
