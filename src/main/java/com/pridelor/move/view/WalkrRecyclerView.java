/*
 * RecyclerView whose rows are PresenterHosts. ItemAdapter keeps three lists, headers, items and
 * footers, shown in that order; the subclass builds a PresenterHost for a view type, and binding a
 * row hands the row's model to every presenter of that host through dispatchData. A host that was
 * bound before is detached before it takes new data, and again when the row is recycled.
 */
package com.pridelor.move.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pridelor.move.presenter.PresenterHost;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public class WalkrRecyclerView extends RecyclerView {

    public WalkrRecyclerView(Context context) {
        super(context);
    }

    public WalkrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tells a layout manager which positions are headers or footers, so it can give them a full row.
     */
    public interface HeaderFooterAdapter {
        boolean isHeader(int position);

        boolean isFooter(int position);
    }

    public static class HostHolder extends RecyclerView.ViewHolder {
        final PresenterHost host;
        boolean bound;

        HostHolder(PresenterHost host) {
            super(host.getView());
            this.host = host;
        }
    }

    public abstract static class ItemAdapter<T> extends RecyclerView.Adapter<HostHolder>
            implements HeaderFooterAdapter {

        private final List<T> headers = new ArrayList<>();
        private final List<T> items = new ArrayList<>();
        private final List<T> footers = new ArrayList<>();

        protected abstract PresenterHost createPresenterHost(ViewGroup parent, int viewType);

        @Override
        public HostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HostHolder(createPresenterHost(parent, viewType));
        }

        @Override
        public void onBindViewHolder(HostHolder holder, int position) {
            if (holder.bound) {
                holder.host.detachPresenters();
            }
            holder.host.dispatchData(getItem(position));
            holder.bound = true;
        }

        @Override
        public void onViewRecycled(HostHolder holder) {
            if (holder.bound) {
                holder.host.detachPresenters();
                holder.bound = false;
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + items.size() + footers.size();
        }

        /**
         * Positions run over the headers first, then the items, then the footers.
         */
        public T getItem(int position) {
            if (position < headers.size()) {
                return headers.get(position);
            }
            position -= headers.size();
            if (position < items.size()) {
                return items.get(position);
            }
            return footers.get(position - items.size());
        }

        @Override
        public boolean isHeader(int position) {
            return position < headers.size();
        }

        @Override
        public boolean isFooter(int position) {
            return position >= headers.size() + items.size();
        }

        /**
         * Replaces the items; headers and footers stay.
         */
        public void setModels(List<T> models) {
            items.clear();
            if (models != null) {
                items.addAll(models);
            }
            notifyDataSetChanged();
        }

        public void setItems(List<T> models) {
            setModels(models);
        }

        public List<T> getItems() {
            return items;
        }

        public int getModelCount() {
            return items.size();
        }

        public void addModel(T model) {
            items.add(model);
            notifyItemInserted(headers.size() + items.size() - 1);
        }

        public void addModels(List<T> models) {
            int start = headers.size() + items.size();
            items.addAll(models);
            notifyItemRangeInserted(start, models.size());
        }

        public void addHeader(T header) {
            headers.add(header);
            notifyItemInserted(headers.size() - 1);
        }

        public void addFooter(T footer) {
            footers.add(footer);
            notifyItemInserted(getItemCount() - 1);
        }

        /**
         * Rebinds the row that shows this model, if it is in the list.
         */
        public void updateItem(T model) {
            for (int position = 0; position < getItemCount(); position++) {
                if (getItem(position) == model) {
                    notifyItemChanged(position);
                    return;
                }
            }
        }
    }
}
