/*
 * Bottom dialog with developer information that closes on a touch outside. Its contact button
 * opens feedback through FeedbackLauncher, using the context of the clicked view.
 */
package com.pridelor.revenges.activity;

import android.view.View;

import core.lib.res.Ids;
import core.lib.res.Layouts;
import core.lib.base.util.FeedbackLauncher;

/**
 * 显示开发者信息的Activity
 */
public class DeveloperActivity extends BaseBottomActivity {

    @Override
    protected boolean isCloseOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return Layouts.dialog_developer;
    }

    @Override
    protected void bindViews() {
        // contentView is provided by BottomDialog. contact_button must exist in dialog_developer,
        // or setting the listener on a null view throws.
        View panel = contentView;
        View send = panel.findViewById(Ids.contact_button);
        send.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FeedbackLauncher.launch(v.getContext());
        }
    };
}
