/*
 * Binds one permission row. The title comes from the model data, and a click opens
 * PermissionActivity for the permission named in the payload. A PERMISSION_REQUEST event carrying
 * that same name asks the enclosing list's adapter to update this row.
 */
package com.pridelor.revenges.binder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lib.base.res.ViewIds;

import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.activity.PermissionActivity;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.model.MarvelModel;

import de.greenrobot.event.EventBus;

public class PermissionItemHolder extends MarvelItemPresenter {
    private String permissionName;
    private MarvelModel model;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = viewFinder.getContext();
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("permission_name", permissionName);
            context.startActivity(intent);
        }
    };

    private void notifyItemChanged() {
        // Updates the row only when it sits directly inside a WalkrRecyclerView; otherwise the
        // event has no visible effect.
        if (view.getParent() instanceof WalkrRecyclerView) {
            ModelAdapter adapter = ((ModelAdapter)((WalkrRecyclerView)view.getParent()).getAdapter());
            adapter.updateItem(model);
        }
    }

    @Override
    protected void detach() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        this.model = model;
        // The payload must be the permission name as a String. It is passed as the permission_name
        // extra and is the key matched in onEventMainThread.
        permissionName = (String)model.payload;
        viewFinder
            .id(ViewIds.permission_title)
            .text((CharSequence) model.data);
        view.setOnClickListener(clickListener);

        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventMessage event) {
        if (event.type == EventBusHelper.Type.PERMISSION_REQUEST) {
            if (((String)event.payload).equals(permissionName)) {
                notifyItemChanged();
            }
        }
    }
}
