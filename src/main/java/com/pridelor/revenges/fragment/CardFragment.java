/*
 * Abstract fragment base that, after the superclass handles view creation, passes the new view to
 * initViews, which looks up the content_container group by its id.
 */
package com.pridelor.revenges.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import base.core.res.ViewIds;

import androidx.fragment.app.Fragment;

public abstract class CardFragment extends Fragment {
    protected final void initViews(View view) {
        ViewGroup group = (ViewGroup) view.findViewById(ViewIds.content_container);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews(view);
    }
}
