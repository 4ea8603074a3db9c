/*
 * Fills the about card with the app logo, name and author, and opens feedback for this app's own
 * package when clicked.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import common.lib.res.R;
import core.lib.base.util.FeedbackLauncher;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.model.MarvelModel;

public class AboutFragment extends MarvelItemPresenter {

    @Override
    protected void bindModel(MarvelModel model) {
        ((ThemeIcon) view.findViewById(R.id.ivAppLogo)).setImageResId(R.drawable.launcher);
        ((ThemeTextView) view.findViewById(R.id.tvAppName)).setText(R.string.app_name);
        ((ThemeTextView) view.findViewById(R.id.tvAppAuthor)).setText(R.string.app_author);
        viewFinder.clicked(new View.OnClickListener() { @Override public void onClick(View view) {
            FeedbackLauncher.launch(view.getContext(), view.getContext().getPackageName());
        }});
    }
}
