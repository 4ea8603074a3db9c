/*
 * Fills an app row from a clean item. The icon and label come from the package manager when the
 * package is installed, or else from a default drawable and the item's stored label, and the size
 * text is always set from the item's byte count.
 */
package com.pridelor.revenges.binder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import core.lib.base.utils.FileUtils2;
import core.app.res.DrawableIds;
import core.app.res.ViewIds;

import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;

public class AppInfoBinder extends MarvelItemPresenter{

    @Override
    protected void bindModel(MarvelModel model){
        CleanManager.CleanItem item = (CleanManager.CleanItem) model.data;
        PackageManager packageManager = view.getContext().getPackageManager();
        try{
            // For a package name that is not installed this lookup throws NameNotFoundException,
            // which jumps to the fallback branch before either view is touched.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(item.packageName, PackageManager.GET_META_DATA);
            viewFinder.id(ViewIds.iconView).image(applicationInfo.loadIcon(packageManager));
            viewFinder.id(ViewIds.nameView).text(applicationInfo.loadLabel(packageManager));
        }catch(PackageManager.NameNotFoundException e){
            // Package not installed: fall back to the default icon and the stored label
            viewFinder.id(ViewIds.iconView).imageResource(DrawableIds.defaultAppIcon);
            // Only the file-name part of the stored label is shown.
            viewFinder.id(ViewIds.nameView).text(FileUtils2.getFileName(item.label));
        }
        // Runs after either branch, so the size shows whether or not the package lookup worked.
        viewFinder.id(ViewIds.sizeView).text(FormatHelper.formatBytes(item.size));
    }

}
