/*
 * Holds presenters for one view tree, grouped by a child index where 0 means the root view.
 * bindPresenter attaches each presenter to its target view and files it in a PresenterGroup;
 * dispatchData then pushes one data object to every group, and detachPresenters tells every
 * presenter to detach. A presenter receives data only from dispatches made after it was bound.
 */
package com.pridelor.move.presenter;

import android.util.SparseArray;
import android.view.View;

import core.app.util.view.ItemBinder;

public class PresenterHost {

    private View view;
    private ItemBinder viewFinder;
    /**
     * Keyed by the index passed to bindPresenter; SparseArray iterates keys in ascending order, so
     * dispatch and detach reach group 0, the root, first.
     */
    private SparseArray<PresenterGroup> presenters;

    public PresenterHost(View view) {
        this.view = view;
        this.viewFinder = new ItemBinder(view);
        this.presenters = new SparseArray<>();
    }

    public PresenterHost addPresenter(int index, Presenter presenter) {
        bindPresenter(index, presenter, false);
        return this;
    }

    public PresenterHost addDefaultPresenter(Presenter presenter) {
        addPresenter(0, presenter);
        return this;
    }

    public void dispatchData(Object data) {
        for (int i = 0; i < presenters.size(); i++) {
            PresenterGroup presenterGroup = presenters.valueAt(i);
            presenterGroup.dispatch(data);
        }
    }

    /**
     * replace chooses between appending to an existing group at this index and replacing it; with
     * true the previous group is discarded, so its presenters get neither later data nor detach
     * calls.
     */
    public PresenterHost bindPresenter(int index, Presenter presenter,
                                       boolean replace) {
        if (presenter == null) {
            return this;
        }
        View child;
        if (index == 0) {
            child = this.viewFinder.getRootView();
        } else {
            // The child is found by selecting the index on the ItemBinder and then reading its
            // selected view, so these two calls must stay in this order.
            viewFinder.select(index);
            child = this.viewFinder.getSelectedView();
        }
        presenter.attach(child, this);
        PresenterGroup presenterGroup = presenters.get(index);
        if (!replace && presenterGroup != null) {
            presenterGroup.add(presenter);
        } else {
            presenters.put(index, new PresenterGroup(presenter));
        }
        return this;
    }

    public void detachPresenters() {
        for (int i = 0; i < presenters.size(); i++) {
            PresenterGroup presenterGroup = presenters.valueAt(i);
            presenterGroup.detachAll();
        }
    }

    public View getView() {
        return view;
    }
}
