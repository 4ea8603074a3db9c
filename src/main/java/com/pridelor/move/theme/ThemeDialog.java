/*
 * Builds a dialog from a frame layout that has a content slot, optional positive and negative
 * buttons, a divider between them and a button row, then inflates the caller's content layout into
 * the slot. The visibility of buttons, row and divider is decided once in the constructor. Clicks
 * go to a listener that can be set later through the chained setters.
 */
package com.pridelor.move.theme;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.widget.theme.ThemeDimens;
import core.widget.theme.ThemeLayouts;
import core.widget.theme.ThemeStyles;
import core.widget.theme.ViewIdRes;
import core.app.base.util.DisplayUtil;

/**
 * 带有可选确定、取消按钮的主题对话框
 */
public class ThemeDialog extends Dialog {
    protected ThemeDialogListener listener;

    public ThemeDialog(Context context, boolean showPositive, boolean showNegative) {
        this(context, ThemeLayouts.dialog_default_content, showPositive, showNegative);
    }

    public ThemeDialog(Context context, int layoutRes, boolean showPositive, boolean showNegative) {
        super(context, ThemeStyles.theme_dialog);
        // getLayoutResId is called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialised and must not rely on them. The frame it names must
        // contain every id looked up below.
        setContentView(getLayoutResId());
        DisplayUtil.inflateInto(findViewById(ViewIdRes.dialog_content), layoutRes, true);
        View positiveTextView = findViewById(ViewIdRes.dialog_positive);
        View negativeTextView = findViewById(ViewIdRes.dialog_negative);
        positiveTextView.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        negativeTextView.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        if (!showPositive && !showNegative) {
            findViewById(ViewIdRes.dialog_buttons).setVisibility(View.GONE); // 底部按钮区域可以一起隐藏
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener, or with a null listener, do nothing; in neither case
                // does this handler dismiss the dialog.
                if (listener == null) {
                    return;
                }
                if (v.getId() == ViewIdRes.dialog_positive) {
                    listener.onPositiveClick();
                } else if (v.getId() == ViewIdRes.dialog_negative) {
                    listener.onNegativeClick();
                }
            }
        };
        positiveTextView.setOnClickListener(onClickListener);
        negativeTextView.setOnClickListener(onClickListener);

        // Entered whenever at least one button is hidden: the divider is dropped and any button
        // still showing gets the single-button height. With both buttons hidden, the row is
        // already gone and no height changes.
        if (!showPositive || !showNegative) {
            findViewById(ViewIdRes.dialog_button_divider).setVisibility(View.GONE);
            if (negativeTextView.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams = negativeTextView.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(ThemeDimens.dialog_single_button_height);
                negativeTextView.setLayoutParams(layoutParams);
            }
            if (positiveTextView.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams = positiveTextView.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(ThemeDimens.dialog_single_button_height);
                positiveTextView.setLayoutParams(layoutParams);
            }
        }
        // Tapping outside the window cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Subclasses override this to swap in a different frame layout.
     */
    protected int getLayoutResId() {
        return ThemeLayouts.dialog_theme;
    }

    /**
     * The null check lets frames without a title view ignore the call; returns this for chaining,
     * like the other setters.
     */
    public ThemeDialog setTitleText(int titleId) {
        TextView titleTextView = findViewById(ViewIdRes.dialog_title);
        if (titleTextView != null) {
            titleTextView.setText(titleId);
        }
        return this;
    }

    public ThemeDialog setContentText(int contentId) {
        TextView contentTextView = findViewById(ViewIdRes.dialog_message);
        if (contentTextView != null) {
            contentTextView.setText(contentId);
        }
        return this;
    }

    public ThemeDialog setListener(ThemeDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ThemeDialogListener {
        void onPositiveClick();
        void onNegativeClick();
    }
}
