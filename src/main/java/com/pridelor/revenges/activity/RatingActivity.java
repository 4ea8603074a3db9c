/*
 * A closable screen built on BaseBottomActivity with a single rate button, which opens this app's
 * store page through FeedbackLauncher and then finishes.
 */
package com.pridelor.revenges.activity;

import android.content.Context;
import android.view.View;

import core.app.res.LayoutIds;
import core.app.res.ViewIds;
import core.lib.base.util.FeedbackLauncher;

public class RatingActivity extends BaseBottomActivity {

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_rating;
    }

    @Override
    protected void setupButtons() {
        // rootView is provided by BaseBottomActivity, and the rate button must exist in the
        // activity_rating layout.
        rootView.findViewById(ViewIds.rate_button).setOnClickListener(rateListener);
    }

    private View.OnClickListener rateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            FeedbackLauncher.openStore(context, context.getPackageName());
            // Finishing right after opening the store means the prompt is gone when the user comes
            // back.
            finish();
        }
    };
}
