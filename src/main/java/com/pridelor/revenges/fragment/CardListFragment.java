/*
 * Base for the card list screens: it sets up a RecyclerView with a ModelAdapter, optional divider
 * header and footer, and a scroll listener that signals hiding or showing a float button. When
 * onDataReady fires, it runs the subclass's buildModels on an AsyncTask and passes the result to
 * onModelsLoaded, which by default replaces the adapter's models. The pending task is kept so onDetach
 * can cancel it. Subclasses must set divider heights before the view is created.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.app.base.util.DisplayUtil;
import base.core.res.LayoutIds;
import base.core.res.ViewIds;

import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CardListFragment extends SyncAwareFragment {
    protected ModelAdapter adapter;
    protected int bottomDividerHeight = 0;
    protected AsyncTask<Void, Void, List<MarvelModel>> loadTask;
    protected WalkrRecyclerView recyclerView;
    // Hides the float button after scrolling down 20px and shows it again after scrolling up 20px.
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Starts out visible, so the first scroll that counts is a downward one.
        private boolean buttonVisible = true;
        // Signed pixels gathered in the current direction; reset to 0 on a change of direction and
        // whenever an event fires.
        private int scrollDistance = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Downward scrolling while already hidden is ignored here, and upward scrolling while
            // visible is ignored by the next check; both leave scrollDistance untouched.
            if (dy > 0 && !this.buttonVisible) {
                return;
            }
            if (dy >= 0 || !this.buttonVisible) {
                // A change of direction discards the distance gathered the other way.
                if ((dy > 0 && this.scrollDistance < 0) || (dy < 0 && this.scrollDistance > 0)) {
                    this.scrollDistance = 0;
                }
                this.scrollDistance += dy;
                // Example: while visible, dy values of 8, 8 and 6 sum to 22, so the hide event
                // fires and the sum resets; a later dy of -25 while hidden reaches -25 and fires
                // the show event.
                if (this.scrollDistance >= 20) {
                    this.buttonVisible = false;
                    this.scrollDistance = 0;
                    EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_BUTTON_HIDE, CardListFragment.this));
                } else if (this.scrollDistance <= -20) {
                    this.buttonVisible = true;
                    this.scrollDistance = 0;
                    EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_BUTTON_SHOW, CardListFragment.this));
                }
            }
        }
    };
    protected int topDividerHeight = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return DisplayUtil.inflate(viewGroup, LayoutIds.fragment_card_list);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AsyncTask<Void, Void, List<MarvelModel>> asyncTask = this.loadTask;
        if (asyncTask != null) {
            // cancel(true) may interrupt doInBackground, and a cancelled task does not run
            // onPostExecute, so onModelsLoaded is skipped.
            asyncTask.cancel(true);
        }
    }

    @Override
    protected final void onDataReady() {
        // onBeforeLoad runs on the calling thread before the task starts; the default does
        // nothing.
        onBeforeLoad();
        AsyncTask<Void, Void, List<MarvelModel>> task = new AsyncTask<Void, Void, List<MarvelModel>>() {
            @Override
            protected List<MarvelModel> doInBackground(Void... voidArr) {
                ArrayList<MarvelModel> arrayList = new ArrayList<>();
                Context context = CardListFragment.this.getContext();
                // buildModels runs only while getContext() is non-null and isAdded(); otherwise an
                // empty list is delivered to onModelsLoaded.
                if (context != null && CardListFragment.this.isAdded()) {
                    CardListFragment.this.buildModels(arrayList, context);
                }
                return arrayList;
            }

            @Override
            protected void onPostExecute(List<MarvelModel> list) {
                // onPostExecute runs on the main thread, so onModelsLoaded may safely touch the
                // adapter and views.
                CardListFragment.this.onModelsLoaded(list);
            }
        };
        // Keeping the reference lets onDetach cancel this load later.
        this.loadTask = task;
        AppUtils2.executeAsyncTask(task, new Void[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The adapter must exist before onModelsLoaded runs, since the default implementation
        // calls setModels on it.
        this.adapter = new ModelAdapter();
        // A height of 0 means no divider; a non-zero height travels in the model's data field.
        if (this.topDividerHeight != 0) {
            MarvelModel header = new MarvelModel(MarvelModel.ModelType.COMMON_DIVIDER);
            header.data = this.topDividerHeight;
            this.adapter.addHeader(header);
        }
        if (this.bottomDividerHeight != 0) {
            MarvelModel footer = new MarvelModel(MarvelModel.ModelType.COMMON_DIVIDER);
            footer.data = this.bottomDividerHeight;
            this.adapter.addFooter(footer);
        }
        WalkrRecyclerView walkrRecyclerView = (WalkrRecyclerView) view.findViewById(ViewIds.recycler_view);
        this.recyclerView = walkrRecyclerView;
        walkrRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        super.onViewCreated(view, bundle);
    }

    protected abstract void buildModels(List<MarvelModel> list, Context context);

    protected void onBeforeLoad() {
    }

    protected void onModelsLoaded(List<MarvelModel> list) {
        this.adapter.setModels(list);
    }

    /**
     * Takes effect only if called before onViewCreated, which reads the height once.
     */
    public void setBottomDividerHeight(int height) {
        this.bottomDividerHeight = height;
    }

    public void setTopDividerHeight(int height) {
        this.topDividerHeight = height;
    }
}
