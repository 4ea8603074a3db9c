/*
 * Binds an app row with its icon, its name and an on/off icon whose clicks flip the item's enabled
 * flag. The AppItem is kept in a field, so the click listener always works on the item from the
 * latest bind. After each flip the icon is redrawn from the flag.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import core.app.res.DrawableIds;
import core.app.res.ViewIds;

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
        // The select call before each setter picks which view on the shared viewFinder that setter
        // acts on.
        viewFinder.select(ViewIds.appIcon);
        viewFinder.image(appItem.icon);
        viewFinder.select(ViewIds.appName);
        viewFinder.text(appItem.label);

        viewFinder.select(ViewIds.actionIcon);
        final ThemeIcon icon = (ThemeIcon) viewFinder.getView();
        // The starting icon comes from the stored flag, so a rebind shows the state left by
        // earlier clicks.
        icon.setImageResId(appItem.enabled ? DrawableIds.toggleOn : DrawableIds.toggleOff);

        viewFinder.select(ViewIds.actionIcon);
        viewFinder.clicked(new View.OnClickListener() {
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
