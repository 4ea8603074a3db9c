/*
 * Binds the material alert dialog layout to typed view fields for its panels, message text, scroll
 * view, scroll indicators and spacers. Both inflate methods inflate qnet_abc_alert_dialog_material
 * and pass the root to bind. bind resolves every view by id in a fixed order and stops at the
 * first one that is absent. parentPanel is not searched for, because it is the root
 * AlertDialogLayout itself. The finished holder exposes all views as final fields, and getRoot
 * returns the same root object as parentPanel.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AlertDialogLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class QnetAbcAlertDialogMaterialBinding implements ViewBinding {
  @NonNull
  private final AlertDialogLayout rootView;

  @NonNull
  public final FrameLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final TextView message;

  @NonNull
  public final AlertDialogLayout parentPanel;

  @NonNull
  public final View scrollIndicatorDown;

  @NonNull
  public final View scrollIndicatorUp;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space textSpacerNoButtons;

  @NonNull
  public final Space textSpacerNoTitle;

  private QnetAbcAlertDialogMaterialBinding(@NonNull AlertDialogLayout rootView,
      @NonNull FrameLayout contentPanel, @NonNull FrameLayout custom,
      @NonNull FrameLayout customPanel, @NonNull TextView message,
      @NonNull AlertDialogLayout parentPanel, @NonNull View scrollIndicatorDown,
      @NonNull View scrollIndicatorUp, @NonNull NestedScrollView scrollView,
      @NonNull Space textSpacerNoButtons, @NonNull Space textSpacerNoTitle) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.message = message;
    this.parentPanel = parentPanel;
    this.scrollIndicatorDown = scrollIndicatorDown;
    this.scrollIndicatorUp = scrollIndicatorUp;
    this.scrollView = scrollView;
    this.textSpacerNoButtons = textSpacerNoButtons;
    this.textSpacerNoTitle = textSpacerNoTitle;
  }

  @Override
  @NonNull
  public AlertDialogLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller adds the returned root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent only contributes layout params
    // here, and addView below attaches manually; that call requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qnet_abc_alert_dialog_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnetAbcAlertDialogMaterialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks follow field order, so the error names the first missing id even if later ones are
    // also missing.
    missingId: {
      id = R.id.contentPanel;
      FrameLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = rootView.findViewById(id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = rootView.findViewById(id);
      if (customPanel == null) {
        break missingId;
      }

      // This is the framework id android.R.id.message, not a library id, so the layout must
      // declare that exact platform id on a TextView.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // parentPanel is the root view, not a lookup result. A root that is not an AlertDialogLayout
      // throws ClassCastException here, before any later id is checked.
      AlertDialogLayout parentPanel = (AlertDialogLayout) rootView;

      id = R.id.scrollIndicatorDown;
      View scrollIndicatorDown = rootView.findViewById(id);
      if (scrollIndicatorDown == null) {
        break missingId;
      }

      id = R.id.scrollIndicatorUp;
      View scrollIndicatorUp = rootView.findViewById(id);
      if (scrollIndicatorUp == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textSpacerNoButtons;
      Space textSpacerNoButtons = rootView.findViewById(id);
      if (textSpacerNoButtons == null) {
        break missingId;
      }

      id = R.id.textSpacerNoTitle;
      Space textSpacerNoTitle = rootView.findViewById(id);
      if (textSpacerNoTitle == null) {
        break missingId;
      }

      // rootView and parentPanel are the same object, so getRoot() and parentPanel return one
      // view.
      return new QnetAbcAlertDialogMaterialBinding((AlertDialogLayout) rootView, contentPanel,
          custom, customPanel, message, parentPanel, scrollIndicatorDown, scrollIndicatorUp,
          scrollView, textSpacerNoButtons, textSpacerNoTitle);
    }
    // Only reached through a break, when id holds the resource that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
