/*
 * A click listener with no state, kept as one shared instance. It starts SettingActivity, using
 * the clicked view's context both to build the Intent and to launch it.
 */
package com.pridelor.wonder.adapter;

import android.content.Intent;
import android.view.View;

import com.pridelor.revenges.activity.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

final class ToolbarSettingClickListener implements View.OnClickListener {

  public static final ToolbarSettingClickListener instance = new ToolbarSettingClickListener();

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    view.getContext().startActivity(new Intent(view.getContext(), SettingActivity.class));
  }
}
