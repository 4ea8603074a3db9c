/*
 * Binds the update dialog layout to typed view fields. Both inflate methods inflate
 * dialog_update_app and pass the resulting root to bind. bind looks up the close icon, banner,
 * button, content and title views by id and builds one immutable holder. getRoot then returns the
 * root ConstraintLayout for use as the dialog's content.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final TextView updateTitle;

  private DialogUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView banner, @NonNull TextView updateButton,
      @NonNull TextView updateContent, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.banner = banner;
    this.updateButton = updateButton;
    this.updateContent = updateContent;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the view unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first one in this
    // order is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_update_banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.tv_update_button;
      TextView updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView updateContent = rootView.findViewById(id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView updateTitle = rootView.findViewById(id);
      if (updateTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException rather than the missing-view error.
      return new DialogUpdateAppBinding((ConstraintLayout) rootView, closeIcon, banner,
          updateButton, updateContent, updateTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
