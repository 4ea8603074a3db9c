/*
 * Binds a close button that dismisses the BottomDialog it belongs to.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import com.pridelor.move.view.BottomDialog;
import com.pridelor.revenges.model.MarvelModel;

public class CloseDialogHolder extends MarvelItemPresenter {
    private final View.OnClickListener closeListener = view -> {
        // Dismisses only when the view's context is a BottomDialog; otherwise the click does
        // nothing.
        if (view.getContext() instanceof BottomDialog) {
            ((BottomDialog)view.getContext()).dismiss();
        }
    };

    @Override
    protected void bindModel(MarvelModel model) {
        viewFinder
            .clicked(closeListener);
    }
}
