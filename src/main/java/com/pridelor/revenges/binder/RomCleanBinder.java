/*
 * Shortcut row that shows the cleanable size reported by CleanManager and opens RomCleanActivity
 * on click. bindModel wires the click, sets the icon, registers a CleanManager listener and draws
 * the total size split into a value and a unit; detach removes the listener. During a scan, each
 * type's progress redraws the size with the total found so far. After cleaning, the size is
 * redrawn from the manager's total.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.view.View;

import core.app.res.DrawableIds;
import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.RomCleanActivity;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

/**
 * Shortcut to ROM clean module
 */

public class RomCleanBinder extends MarvelItemPresenter {
    /**
     * One listener object, reused on every bind.
     */
    private View.OnClickListener clickListener = view -> onCleanClick(view);
    private CleanManager.CleanListener cleanListener = new CleanManager.CleanListener() {
        @Override
        public void onCleanProgress(int progress) {
        }

        @Override
        public void onScanFinished(long totalSize) {
        }

        // CleanManager passes the total found so far as size, so the row shows the running total.
        @Override
        public void onTypeProgress(int type, long size) {
            viewFinder.select(ViewIds.sizeValue);
            viewFinder.text(FormatHelper.formatSizeValue(size));

            viewFinder.select(ViewIds.sizeUnit);
            viewFinder.text(FormatHelper.getSizeUnit(size));
        }

        @Override
        public void onCleaned(long totalSize) {
            // Reads the manager's getTotalSize instead of using the totalSize argument.
            CleanManager manager = BaseApplication.getInstance().getCleanManager();

            viewFinder.select(ViewIds.sizeValue);
            viewFinder.text(FormatHelper.formatSizeValue(manager.getTotalSize()));

            viewFinder.select(ViewIds.sizeUnit);
            viewFinder.text(FormatHelper.getSizeUnit(manager.getTotalSize()));
        }

        @Override
        public void onItemFound(CleanManager.CleanItem item) {
        }
    };

    /**
     * When requestUsageAccess returns false, the activity opens at once. When it returns true,
     * nothing opens here; only the negative button of that dialog opens the activity, and the
     * positive button does nothing in this code.
     */
    private void onCleanClick(View anchor) {
        if (!AppUtils2.requestUsageAccess(anchor.getContext(), new ThemeDialog.ThemeDialogListener() {

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                anchor.getContext().startActivity(new Intent(anchor.getContext(), RomCleanActivity.class));
            }
        })) {
            anchor.getContext().startActivity(new Intent(anchor.getContext(), RomCleanActivity.class));
        }
    }

    @Override
    protected void detach() {
        BaseApplication.getInstance().getCleanManager().removeListener(cleanListener);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        // The click listener covers the whole row.
        viewFinder.clicked(clickListener);

        ThemeIcon imageView = (ThemeIcon) view.findViewById(ViewIds.cleanIcon);
        imageView.setImageResId(DrawableIds.romCleanIcon);

        CleanManager manager = BaseApplication.getInstance().getCleanManager();
        // Registered before the first draw, so any progress reported afterwards overwrites the
        // starting size.
        manager.addListener(cleanListener);

        // Value and unit are both computed from the same total, so they always match.
        viewFinder.select(ViewIds.sizeValue);
        viewFinder.text(FormatHelper.formatSizeValue(manager.getTotalSize()));

        viewFinder.select(ViewIds.sizeUnit);
        viewFinder.text(FormatHelper.getSizeUnit(manager.getTotalSize()));
    }
}
