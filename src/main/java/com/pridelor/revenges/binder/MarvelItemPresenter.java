/*
 * Base for the item binders: casts each dispatched data object to MarvelModel and hands it to
 * bindModel; detach does nothing unless overridden.
 */
package com.pridelor.revenges.binder;

import com.pridelor.move.presenter.Presenter;
import com.pridelor.revenges.model.MarvelModel;

public abstract class MarvelItemPresenter extends Presenter {
  @Override
  protected void onData(Object data) {
    bindModel((MarvelModel) data);
  }

  @Override
  protected void detach() {

  }

  protected abstract void bindModel(MarvelModel model);
}
