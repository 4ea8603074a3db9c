/*
 * App row with icon, label and an open button that launches the app by package name through
 * FeedbackLauncher.openApp. The size text is shown only when the size is positive.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import lib.core.res.ViewIds;

import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;
import core.lib.base.util.FeedbackLauncher;

public class ClickableRecordItem extends MarvelItemPresenter {
  private MarvelModel.AppItem appItem;
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      FeedbackLauncher.openApp(v.getContext(), appItem.packageName);
    }
  };

  @Override
  protected void bindModel(MarvelModel model) {
    appItem = (MarvelModel.AppItem) model.data;

    viewFinder.select(ViewIds.appIcon);
    viewFinder.setIcon(appItem.icon);

    viewFinder.select(ViewIds.appName);
    viewFinder.setText(appItem.label);

    viewFinder.select(ViewIds.openButton);
    viewFinder.setOnClickListener(clickListener);

    // For a size of zero or less, sizeText is cleared, as the layout leaves it.
    if (appItem.size > 0) {
      viewFinder.select(ViewIds.sizeText);
      viewFinder.setText(FormatHelper.formatBytes(appItem.size));
    } else {
      viewFinder.select(ViewIds.sizeText);
      viewFinder.setText("");
    }
  }
}
