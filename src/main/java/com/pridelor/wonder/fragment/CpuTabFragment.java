/*
 * A TabPagerFragment for the CPU tabs. It inflates fragment_cpu_home, builds a CpuAdapter in
 * createAdapter and takes the tab count from CpuAdapter.Tabs. Once the view exists, onViewCreated
 * attaches a PresenterHost to the cool_button view and dispatches null data to it once.
 * onDestroyView runs the superclass step first and then clears viewCache.
 */
package com.pridelor.wonder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.app.base.util.DisplayUtil;

import com.core.cpu.device.R;
import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.binder.CpuCoolHolder;
import com.pridelor.revenges.binder.FloatButtonFragment;
import com.pridelor.wonder.adapter.CpuAdapter;

import java.util.HashMap;

import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CpuTabFragment extends TabPagerFragment {

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
      Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    return DisplayUtil.inflate(viewGroup, R.layout.fragment_cpu_home);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @Override
  public FragmentPagerAdapter createAdapter() {
    return new CpuAdapter(getChildFragmentManager());
  }

  @Override
  public int getTabCount() {
    return CpuAdapter.Tabs.values().length;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    // Both presenters are added before dispatchData(null) is called. The host is kept only in this
    // local, not in a field.
    PresenterHost presenterHost = new PresenterHost(view.findViewById(R.id.cool_button));
    presenterHost.addDefaultPresenter(new CpuCoolHolder());
    presenterHost.addDefaultPresenter(new FloatButtonFragment());
    presenterHost.dispatchData(null);
  }

  private HashMap viewCache;
}
