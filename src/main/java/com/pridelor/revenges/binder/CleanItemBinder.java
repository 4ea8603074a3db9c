/*
 * Binds one clean-up entry. The row shows the app's icon and label from PackageManager, or a
 * default icon and a file name when the package is not found, plus the item's size and a check
 * icon. Tapping the icon passes the flipped selection to CleanManager and hands a CLEAN_ITEM_CHECK
 * EventMessage to the default EventBus. onEventMainThread redraws this row's icon from its own
 * item whenever that message type arrives.
 */
package com.pridelor.revenges.binder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import core.app.res.DrawableIds;
import core.app.res.ViewIds;
import core.lib.base.utils.FileUtils2;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;

import de.greenrobot.event.EventBus;

/**
 * Single clean item
 */

public class CleanItemBinder extends MarvelItemPresenter {
    /**
     * The entry from the latest bind; toggleCheck and onEventMainThread both read its selected
     * flag.
     */
    private CleanManager.CleanItem item;

    private void toggleCheck(ThemeIcon icon, View itemView) {
        CleanManager manager = BaseApplication.getInstance().getCleanManager();
        // The new selection is the opposite of item.selected, and the entry is identified by its
        // type and package name.
        manager.setItemSelected(!item.selected, item.type, item.packageName);
        icon.setImageResId(item.selected ? DrawableIds.toggleOff : DrawableIds.toggleOn);
        EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.CLEAN_ITEM_CHECK));
    }

    @Override
    protected void detach() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        item = (CleanManager.CleanItem) model.data;

        // If the package lookup fails, the catch block below fills the icon and name with
        // fallbacks.
        PackageManager pm = view.getContext().getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(item.packageName, PackageManager.GET_META_DATA);
            viewFinder.select(ViewIds.itemIcon);
            viewFinder.image(appInfo.loadIcon(pm));

            viewFinder.select(ViewIds.itemName);
            viewFinder.text(appInfo.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            viewFinder.select(ViewIds.itemIcon);
            viewFinder.imageRes(DrawableIds.defaultAppIcon);

            viewFinder.select(ViewIds.itemName);
            // The fallback name is built from item.label through FileUtils2.getFileName.
            viewFinder.text(FileUtils2.getFileName(item.label));
        }

        viewFinder.select(ViewIds.itemSize);
        // The size is given in bytes and turned into text by FormatHelper.formatBytes.
        viewFinder.text(FormatHelper.formatBytes(item.size));

        viewFinder.select(ViewIds.actionIcon);
        final ThemeIcon imageView = (ThemeIcon) viewFinder.getView();
        // The icon is chosen from item.selected, the same rule that toggleCheck and the event
        // handler use.
        imageView.setImageResId(item.selected ? DrawableIds.toggleOff : DrawableIds.toggleOn);

        viewFinder.select(ViewIds.actionIcon);
        viewFinder.clicked(itemView -> toggleCheck(imageView, itemView));

        EventBus.getDefault().register(this);
    }

    /**
     * Only CLEAN_ITEM_CHECK messages redraw the row; other message types are ignored.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.type == EventBusHelper.Type.CLEAN_ITEM_CHECK) {
            viewFinder.select(ViewIds.actionIcon);
            ThemeIcon imageView = (ThemeIcon) viewFinder.getView();
            imageView.setImageResId(item.selected ? DrawableIds.toggleOff : DrawableIds.toggleOn);
        }
    }
}
