/*
 * Binds an app row with its icon, its name and an on/off icon whose clicks flip the item's enabled
 * flag. The AppItem is kept in a field, so the click listener always works on the item from the
 * latest bind. After each flip the icon is redrawn from the flag.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import core.app.res.DrawableIds;
import core.app.res.ViewIds;
import core.app.util.view.ItemBinder;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.model.MarvelModel;

/**
 * Application item with toggle icon
 */

public class ToggleIconBinder extends MarvelItemPresenter {
    private MarvelModel.AppItem appItem;

    @Override
    protected void bindModel(MarvelModel model) {
        // model.data must be an AppItem, or this cast throws ClassCastException.
        appItem = (MarvelModel.AppItem) model.data;
        ItemBinder binder = viewFinder;
        // The select call before each setter picks which view on the shared viewFinder that setter
        // acts on.
        binder.select(ViewIds.appIcon);
        binder.image(appItem.icon);
        binder = viewFinder;
        binder.select(ViewIds.appName);
        binder.text(appItem.label);

        binder = viewFinder;
        binder.select(ViewIds.actionIcon);
        final ThemeIcon icon = (ThemeIcon) binder.getView();
        // The starting icon comes from the stored flag, so a rebind shows the state left by
        // earlier clicks.
        icon.setImageResId(appItem.enabled ? DrawableIds.toggleOn : DrawableIds.toggleOff);

        binder = viewFinder;
        binder.select(ViewIds.actionIcon);
        binder.clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change is made on the AppItem object itself, not only on the icon, which is
                // why a later bind of that item shows the new state.
                appItem.enabled = !appItem.enabled;
                icon.setImageResId(appItem.enabled ? DrawableIds.toggleOn : DrawableIds.toggleOff);
            }
        });
    }
}
