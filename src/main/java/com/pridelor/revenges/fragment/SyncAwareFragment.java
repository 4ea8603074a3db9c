/*
 * Runs the subclass's onDataReady() at most once, as soon as the MarvelService exposes a database
 * helper, storing that helper in serviceHelper first so the subclass can read it there. Attempts
 * come from a post queued after the view is created and from every SYNC_ALL message, so a miss
 * while the service or helper is absent is retried on the next sync.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.StatsDatabaseHelper;
import com.pridelor.revenges.service.MarvelService;

import de.greenrobot.event.EventBus;

public abstract class SyncAwareFragment extends CardFragment {
    protected StatsDatabaseHelper serviceHelper;
    /**
     * Set only after onDataReady() returns and never cleared, so later posts and sync events do
     * nothing.
     */
    boolean dataLoaded = false;

    @Override
    public void onAttach(Context context) {
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    protected abstract void onDataReady();

    // Runs onDataReady() once, as soon as the service's database helper is available
    protected void loadWhenServiceReady() {
        MarvelService service = BaseApplication.getInstance()
                .getMarvelService();
        if (service == null)
            return;

        serviceHelper = service.getDatabaseHelper();
        if (serviceHelper != null) {
            if (!dataLoaded) {
                onDataReady();
                dataLoaded = true;
            }
        }
    }

    public void onEventMainThread(EventMessage msg) {
        if (msg.type == EventBusHelper.Type.SYNC_ALL) {
            loadWhenServiceReady();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted instead of called directly so it runs after subclass onViewCreated bodies finish,
        // which attach the recycler's layout manager after calling super.
        new Handler().post(this::loadWhenServiceReady);
    }
}
