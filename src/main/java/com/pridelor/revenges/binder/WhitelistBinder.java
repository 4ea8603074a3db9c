/*
 * Shows an app row with its icon, label and a switch that reflects whether the app is whitelisted.
 * Toggling the switch adds the package name to the stored whitelist set, or removes it, and copies
 * the new state into the item's checked flag.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.widget.CompoundButton;

import core.app.res.ViewIds;

import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;

import java.util.HashSet;
import java.util.Set;

public class WhitelistBinder extends MarvelItemPresenter{

    /**
     * Kept in a field so the click listener acts on the item from the most recent bind.
     */
    private MarvelModel.AppItem item;

    @Override
    protected void bindModel(MarvelModel model){
        item = (MarvelModel.AppItem) model.data;

        viewFinder.id(ViewIds.appIcon).image(item.icon);
        viewFinder.id(ViewIds.appName).text(item.label);
        viewFinder.id(ViewIds.whitelistSwitch).checked(item.checked);
        viewFinder.id(ViewIds.whitelistSwitch).clicked(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                CompoundButton cb = (CompoundButton) view;
                AppPreferences preferences = AppPreferences.getInstance();
                Set<String> whitelistPkg = preferences.getStringSet("KEY_CLEAN_WHITELIST");
                // Edits go to a fresh copy and the whole set is written back, so the set returned
                // by getStringSet is never changed in place. Adding a name that is already
                // present, or removing one that is absent, leaves the set unchanged.
                Set<String> newWhitelistPkg = new HashSet<>(whitelistPkg);
                // A CompoundButton toggles itself before its click listener runs, so isChecked
                // already holds the new state here.
                if(cb.isChecked()){
                    newWhitelistPkg.add(item.packageName);
                    item.checked = true;
                }else{
                    newWhitelistPkg.remove(item.packageName);
                    item.checked = false;
                }
                preferences.putStringSet("KEY_CLEAN_WHITELIST", newWhitelistPkg);
            }

        });
    }

}
