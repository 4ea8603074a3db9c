/*
 * Shows an app's icon and label, looked up by the package name held in the model's data. If the
 * package is not installed it shows a default icon and the raw package name instead, and it wires
 * a details button that opens that package's system settings screen.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import core.app.res.DrawableIds;
import core.app.res.ViewIds;

import com.pridelor.revenges.model.MarvelModel;

public class AppDetailsBinder extends MarvelItemPresenter{

    @Override
    protected void bindModel(MarvelModel model){
        // Declared final so that the click lambda below can capture it.
        final String packageName = (String) model.data;
        PackageManager packageManager = view.getContext().getPackageManager();
        try{
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            viewFinder.id(ViewIds.iconView).image(applicationInfo.loadIcon(packageManager));
            viewFinder.id(ViewIds.nameView).text(applicationInfo.loadLabel(packageManager));
        }catch(PackageManager.NameNotFoundException e){
            viewFinder.id(ViewIds.iconView).imageResource(DrawableIds.defaultAppIcon);
            viewFinder.id(ViewIds.nameView).text(packageName);
        }
        // Opens the system settings page of the package
        viewFinder.find(ViewIds.detailsButton).clicked(view -> {
            // The lambda's view parameter hides the inherited field, so the context comes from the
            // clicked button. Any exception from building or starting the intent is swallowed, so
            // a failed launch leaves the click with no effect.
            try{
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // This builds a URI of the form package:<name>, which is the form the
                // application-details settings action uses to pick the app.
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                view.getContext().startActivity(intent);
            }catch(Exception ex){}
        });
    }

}
