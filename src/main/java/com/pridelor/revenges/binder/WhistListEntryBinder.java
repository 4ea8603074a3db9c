/*
 * Static entry row with a fixed icon, title and description. A click on it starts
 * WhistListActivity from the clicked view's context, and nothing from the model is read.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.view.View;

import core.app.res.DrawableIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.activity.WhistListActivity;
import com.pridelor.revenges.model.MarvelModel;

/**
 * Entry to whist list
 */

public class WhistListEntryBinder extends MarvelItemPresenter {
    @Override
    protected void bindModel(MarvelModel model) {
        ThemeIcon imageView = (ThemeIcon) view.findViewById(ViewIds.itemIcon);
        imageView.setImageResId(DrawableIds.whistListIcon);

        ThemeTextView textView = (ThemeTextView) view.findViewById(ViewIds.title);
        textView.setText(StringIds.whistListTitle);

        textView = (ThemeTextView) view.findViewById(ViewIds.subtitle);
        textView.setText(StringIds.whistListDescription);

        // The listener is set on viewFinder without selecting a child view first.
        viewFinder.clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WhistListActivity.class);
                // The activity is started from the tapped view's context, with no extras.
                v.getContext().startActivity(intent);
            }
        });
    }
}
