/*
 * Ordered list of presenters sharing one view index; dispatch and detachAll call each presenter in
 * the order it was added.
 */
package com.pridelor.move.presenter;

import java.util.ArrayList;
import java.util.List;

public class PresenterGroup {

    private List<Presenter> presenters = new ArrayList<>();

    /**
     * A group is never created empty; it always starts with its first presenter.
     */
    public PresenterGroup(Presenter presenter) {
        this.presenters.add(presenter);
    }

    public void add(Presenter presenter) {
        this.presenters.add(presenter);
    }

    protected void dispatch(Object data) {
        for (Presenter presenter : presenters) {
            presenter.onData(data);
        }
    }

    public void detachAll() {
        for (Presenter presenter : presenters) {
            presenter.detach();
        }
    }
}
