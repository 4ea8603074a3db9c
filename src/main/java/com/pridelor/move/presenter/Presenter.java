/*
 * Base for view-bound presenters: attach stores the view and a new ItemBinder over it, and
 * subclasses implement onData and detach.
 */
package com.pridelor.move.presenter;

import android.view.View;

import core.ui.base.util.ItemBinder;

public abstract class Presenter {

    protected View view;
    protected ItemBinder viewFinder;

    protected abstract void onData(Object data);

    public void attach(View view, PresenterHost host) {
        this.view = view;
        this.viewFinder = new ItemBinder(view);
    }

    protected abstract void detach();

}
