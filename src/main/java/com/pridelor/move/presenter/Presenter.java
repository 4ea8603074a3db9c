/*
 * Base for view-bound presenters: attach stores the view and a new ItemBinder over it, and
 * subclasses implement onData and detach.
 */
package com.pridelor.move.presenter;

import android.view.View;

import core.app.util.view.ItemBinder;

public abstract class Presenter {

    protected View view;
    protected ItemBinder viewFinder;
    /**
     * Other names the subclasses use for the same view and binder.
     */
    protected View rootView;
    protected View itemView;
    protected ItemBinder binder;

    protected abstract void onData(Object data);

    public void attach(View view, PresenterHost host) {
        this.view = view;
        this.viewFinder = new ItemBinder(view);
        this.rootView = view;
        this.itemView = view;
        this.binder = viewFinder;
    }

    protected abstract void detach();

}
