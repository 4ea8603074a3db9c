/*
 * Settings screen. It fills a RecyclerView with three fixed setting rows through ModelAdapter and
 * wires the feedback, rating and about entries to open other screens. It also keeps the user-info
 * and VIP label views found in onViewCreated. onResume refreshes them and onDestroyView unregisters
 * their listeners and observer, each behind a null check because onViewCreated may not have run.
 */
package com.core.cpu.device.vip2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.cpu.device.R;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.libbase.login.view.VipLabelView;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import com.pridelor.libbase.utils.MarketTools;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.helper.PromoHelper;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

public class HomeSettingFragment extends Fragment {

    /**
     * Assigned at the end of onViewCreated, and read only by onResume and onDestroyView.
     */
    private UserInfoView userInfoView;
    private VipLabelView vipLabelView;

    /**
     * Tag for the QLog lines in onResume and onDestroyView.
     */
    private static final String TAG = "HomeSetFragmentTAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the caller attaches
        // the returned view.
        return inflater.inflate(R.layout.fragment_home_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.log(TAG,"onResume");
        if (userInfoView != null) {
            userInfoView.refresh();
        }
        if (vipLabelView != null) {
            vipLabelView.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.log(TAG,"onDestroyView");
        if (userInfoView != null) {
            userInfoView.unregisterListeners();
        }
        if (vipLabelView != null) {
            vipLabelView.unregisterObserver();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ModelAdapter adapter = new ModelAdapter();

        WalkrRecyclerView rv = view.findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to a vertical list, so the rows below stack top to bottom.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);

        ArrayList<MarvelModel> modelList = new ArrayList<MarvelModel>();
        PromoHelper.isProPackage(getActivity());
        // The order of the adds is the display order: custom, then switch, then temperature.
        modelList.add(new MarvelModel(MarvelModel.ModelType.SETTING_CUSTOM));
        modelList.add(new MarvelModel(MarvelModel.ModelType.SETTING_SWITCH));
        modelList.add(new MarvelModel(MarvelModel.ModelType.SETTING_TEMP));
        adapter.setItems(modelList);
        view.findViewById(R.id.tv_opinion).setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                // Qualifies getActivity() with the outer fragment, because inside the listener the
                // parameter named view shadows the fragment's view.
                BrowserActivity.start(HomeSettingFragment.this.getActivity(), BrowserActivity.FEEDBACK_URL);
            }
        });
        view.findViewById(R.id.tv_score).setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                MarketTools.getTools().jumpToComment(HomeSettingFragment.this.getActivity());
            }
        });

        view.findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                AppCommonEntryProxy.toAboutActivity(HomeSettingFragment.this.getActivity());
            }
        });

        // These casts assume the layout declares these ids with these view types. A mismatch
        // throws a ClassCastException here.
        userInfoView = (UserInfoView) view.findViewById(R.id.userinfo_view);
        vipLabelView = (VipLabelView) view.findViewById(R.id.vip_label);
    }
}
