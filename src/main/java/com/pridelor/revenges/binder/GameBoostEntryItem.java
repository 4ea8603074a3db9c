/*
 * One entry in the game boost grid: shows the game's icon and label, opens GameBoostActivity on
 * click, sets edit mode on long press, and removes the entry through its remove button. bindModel
 * stores the entry, wires the listeners and registers this item on the default EventBus;
 * onEventMainThread then shows or hides the remove button on edit begin and end events, and detach
 * unregisters. The remove button's first visibility comes from the editing preference, so an entry
 * bound during editing starts with the button shown.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import lib.core.res.ViewIds;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.GameBoostActivity;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.StatsDatabaseHelper;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

import androidx.fragment.app.FragmentActivity;

public class GameBoostEntryItem extends MarvelItemPresenter {
	/**
	 * Set in bindModel and read by every listener below.
	 */
	private StatsDatabaseHelper.GameBoostEntry boostInfo;
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Starts the background memory release and goes straight on to start the activity
			// without waiting for it.
			killBackgroundApps();

			// Assumes the view's context is a FragmentActivity; any other context throws
			// ClassCastException here.
			FragmentActivity activity = (FragmentActivity) v.getContext();
			Intent intent = new Intent(activity, GameBoostActivity.class);
			intent.putExtra("package_name", boostInfo.packageName);
			// The boost screen animates from the icon's position on screen
			int[] pos = new int[2];
			viewFinder.findChild(ViewIds.itemIcon).getView().getLocationInWindow(pos);
			intent.putExtra("icon_x_pos", pos[0]);
			intent.putExtra("icon_y_pos", pos[1]);
			activity.startActivity(intent);
		}
	};

	private View.OnClickListener removeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same order as the toggle item: event first, then the service call.
			EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.GAME_BOOST_REMOVE, boostInfo.packageName));
			BaseApplication.getInstance().getMarvelService().removeGameBoost(boostInfo.packageName);
		}
	};

	/**
	 * Runs AppUtils2.killBackgroundApps on an AsyncTask through executeAsyncTask; the activity is
	 * started by the caller.
	 */
	private void killBackgroundApps() {
		AppUtils2.executeAsyncTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				AppUtils2.killBackgroundApps(viewFinder.getContext());
				return null;
			}
		}, new Void[0]);
	}

	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Only the preference changes here; this entry's remove button changes when an
			// edit-begin event reaches onEventMainThread. Returning true consumes the long press,
			// so no click follows it.
			AppPreferences.getInstance().setEditing(true);

			return true;
		}
	};


	@Override
	protected void detach() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void bindModel(MarvelModel model) {
		boostInfo = (StatsDatabaseHelper.GameBoostEntry) model.data;
		viewFinder.findChild(ViewIds.itemIcon).setIcon(boostInfo.icon);
		viewFinder.findChild(ViewIds.itemName).setText(boostInfo.label);
		viewFinder.findChild(ViewIds.itemLayout).setOnClickListener(itemClickListener);
		// The inner layout and the item's own view share the same click listener.
		viewFinder.setOnClickListener(itemClickListener);
		viewFinder.findChild(ViewIds.removeButton).setVisibility(AppPreferences.getInstance().isEditing() ? View.VISIBLE : View.GONE);
		viewFinder.findChild(ViewIds.removeButton).setOnClickListener(removeClickListener);

		viewFinder.setOnLongClickListener(longClickListener);
		// Paired with the unregister in detach; the two must stay balanced across binds.
		EventBus.getDefault().register(this);
	}

	/**
	 * Called on the main thread by EventBus for every EventMessage; types other than edit begin
	 * and end are ignored.
	 */
	public void onEventMainThread(EventMessage msg) {
		if (msg.type == EventBusHelper.Type.GAME_BOOST_EDIT_BEGIN) {
			viewFinder.findChild(ViewIds.removeButton).setVisibility(View.VISIBLE);
		} else if (msg.type == EventBusHelper.Type.GAME_BOOST_EDIT_END) {
			viewFinder.findChild(ViewIds.removeButton).setVisibility(View.GONE);
		}
	}
}
