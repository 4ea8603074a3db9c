/*
 * Fixed feedback row: sets its icon, title and summary, and opens the feedback screen through
 * FeedbackLauncher with the clicked view's context. The bound model is not read.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import lib.core.res.DrawableIds;
import lib.core.res.StringIds;
import lib.core.res.ViewIds;
import core.lib.base.util.FeedbackLauncher;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.model.MarvelModel;

public class FeedbackItem extends MarvelItemPresenter {
	@Override
	protected void bindModel(MarvelModel model) {
		ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.itemIcon);
		icon.setImageResId(DrawableIds.feedback);

		ThemeTextView title = (ThemeTextView) view.findViewById(ViewIds.itemTitle);
		title.setText(StringIds.feedbackTitle);
		ThemeTextView subTitle = (ThemeTextView) view.findViewById(ViewIds.itemSummary);
		subTitle.setText(StringIds.feedbackSummary);

		viewFinder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedbackLauncher.launch(v.getContext());
			}
		});
	}
}
