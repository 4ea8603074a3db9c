/*
 * Shows an optional remaining-time view and a saved amount. A non-null payload view replaces the
 * description text. A positive data value is formatted and shown, and otherwise the icon is shown
 * in its place.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.view.ViewGroup;

import common.lib.res.R;

import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;

public class RemainingTimeFragment extends MarvelItemPresenter {

    @Override
    protected void bindModel(MarvelModel model) {
        // The cast requires the payload to be a ViewGroup or null.
        ViewGroup timeView = (ViewGroup) model.payload;
        if(timeView != null) {
            viewFinder.id(R.id.biRemainingTimeDescription).gone();
            viewFinder.id(R.id.ivRemainingTime).visible();
            viewFinder.id(R.id.ivRemainingTime).getViewGroup().removeAllViews();
            viewFinder.id(R.id.ivRemainingTime).addView(timeView);
        } else {
            viewFinder.id(R.id.biRemainingTimeDescription).visible();
            viewFinder.id(R.id.ivRemainingTime).gone();
        }
        // Unboxing needs data to be a non-null Long; the value is formatted with formatBytes.
        long size = (Long) model.data;
        if (size > 0) {
            viewFinder.id(R.id.biTimeSavedTitle).visible();
            viewFinder.id(R.id.biTimeSaved).visible();
            // INVISIBLE rather than gone keeps the icon's space in the layout while the value is
            // shown.
            viewFinder.id(R.id.biTimeSavedIcon).visibility(View.INVISIBLE);
            viewFinder.id(R.id.biTimeSaved).text(FormatHelper.formatBytes(size));
        } else {
            viewFinder.id(R.id.biTimeSavedTitle).visibility(View.INVISIBLE);
            viewFinder.id(R.id.biTimeSaved).visibility(View.INVISIBLE);
            viewFinder.id(R.id.biTimeSavedIcon).visible();
        }
    }
}
