/*
 * Shows the reclaimable memory size reported by boost scans and starts the boost screen on click.
 * Event-bus messages set the size and mark completion; bindModel clears the completed flag and
 * registers, and detach unregisters.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import core.ui.res.DrawableIds;
import core.ui.res.Ids;
import core.ui.res.Strings;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.activity.RamBoostActivity;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;

import de.greenrobot.event.EventBus;

public class RamBoostCard extends MarvelItemPresenter {

    private boolean boostComplete = false;
    private long boostSize;

    private View.OnClickListener clickListener = v -> onBoostClick(v);

    private void onBoostClick(View v) {
        // The boost screen opens only before completion and while MemoryManager reports hidden
        // memory other than zero; any other click shows a short toast. Before any scan event,
        // boostSize is still 0, and that is the value sent.
        if (!boostComplete && MemoryManager.getHiddenMemory(v.getContext()) != 0) {
            Intent intent = new Intent(v.getContext(), RamBoostActivity.class);
            intent.putExtra("ram_boost_size", boostSize);
            v.getContext().startActivity(intent);
            return;
        }
        Toast.makeText(v.getContext(), Strings.boost_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void detach() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        boostComplete = false;
        viewFinder.setOnClickListener(clickListener);
        ((ThemeIcon) view.findViewById(Ids.boost_icon)).setImageResId(DrawableIds.boost);
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventMessage message) {
        EventBusHelper.Type type = message.type;
        if (type == EventBusHelper.Type.BOOST_SCAN) {
            // The payload is cast to long, so BOOST_SCAN messages must carry a Long or the cast
            // throws.
            boostSize = (long) message.payload;
            viewFinder.select(Ids.boost_size);
            viewFinder.setText(FormatHelper.formatSizeValue(boostSize));
            viewFinder.select(Ids.boost_unit);
            viewFinder.setText(FormatHelper.getSizeUnit(boostSize));
        } else if (type == EventBusHelper.Type.BOOST_COMPLETE) {
            // Once set, clicks only show the toast until the next bindModel clears the flag.
            boostComplete = true;
            viewFinder.select(Ids.boost_size);
            viewFinder.textRes(Strings.boost_done);
            viewFinder.select(Ids.boost_unit);
            viewFinder.setText("");
        }
    }
}
