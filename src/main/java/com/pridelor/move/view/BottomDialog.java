/*
 * Activity shown as a bottom sheet: the subclass's layout sits at the bottom of a dimmed screen.
 * Subclasses name their hooks in one of two ways, and both are honoured: the layout is given by
 * getLayoutId and kept in contentView (also rootView); bindViews and setupButtons run once it is
 * in place; a tap on the dim closes the sheet when isCloseOnTouchOutside or isCloseEnabled says
 * so. getSheetColor gives the sheet's fill colour. dismiss finishes the activity.
 */
package com.pridelor.move.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pridelor.move.theme.ThemeManager;

public abstract class BottomDialog extends Activity {

    protected View contentView;
    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(0x80000000);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCloseOnTouchOutside() || isCloseEnabled()) {
                    dismiss();
                }
            }
        });
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), frame, false);
        rootView = contentView;
        contentView.setBackgroundColor(getSheetColor());
        // Taps on the sheet itself must not reach the dim behind it.
        contentView.setClickable(true);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.BOTTOM;
        frame.addView(contentView);
        setContentView(frame);
        bindViews();
        setupButtons();
    }

    protected abstract int getLayoutId();

    protected boolean isCloseOnTouchOutside() {
        return false;
    }

    protected boolean isCloseEnabled() {
        return false;
    }

    protected int getSheetColor() {
        return ThemeManager.getInstance().getBackgroundColor();
    }

    protected void bindViews() {
    }

    protected void setupButtons() {
    }

    public void dismiss() {
        finish();
    }
}
