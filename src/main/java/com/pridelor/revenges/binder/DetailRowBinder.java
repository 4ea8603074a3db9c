/*
 * Binds an app detail row showing the icon, the name and a size in bytes turned into text by
 * FormatHelper.formatBytes, all taken from the AppItem in model.data.
 */
package com.pridelor.revenges.binder;

import core.app.res.ViewIds;
import core.app.util.view.ItemBinder;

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
        ItemBinder binder = viewFinder;
        binder.select(ViewIds.appIcon);
        binder.image(appItem.icon);

        binder = viewFinder;
        binder.select(ViewIds.appName);
        binder.text(appItem.label);

        binder = viewFinder;
        binder.select(ViewIds.appSize);
        binder.text(FormatHelper.formatBytes(appItem.size));
    }
}
