/*
 * Binds no model data; it only hides the optional child view, and GONE also removes it from
 * layout.
 */
package com.pridelor.revenges.binder;

import android.view.View;

import lib.core.res.ViewIds;

import com.pridelor.revenges.model.MarvelModel;

public class HiddenItem extends MarvelItemPresenter {
  @Override
  protected void bindModel(MarvelModel model) {
    viewFinder.findChild(ViewIds.optionalView).setVisibility(View.GONE);
  }
}
