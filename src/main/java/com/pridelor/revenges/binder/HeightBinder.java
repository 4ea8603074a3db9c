/*
 * Sets the row's height in pixels to model.data, or to the defaultItemHeight dimension when data
 * is null.
 */
package com.pridelor.revenges.binder;

import core.app.res.DimenIds;

import com.pridelor.revenges.model.MarvelModel;

/**
 * Spacer item with adjustable height
 */

public class HeightBinder extends MarvelItemPresenter {
    @Override
    protected void bindModel(MarvelModel model) {
        int defaultHeight = viewFinder.getContext().getResources().getDimensionPixelOffset(DimenIds.defaultItemHeight);
        // A non-null model.data must be an Integer, or the cast throws ClassCastException.
        int height = model.data != null ? (Integer) model.data : defaultHeight;
        view.getLayoutParams().height = height;
    }
}
