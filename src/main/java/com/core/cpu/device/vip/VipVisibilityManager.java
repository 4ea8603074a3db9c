/*
 * Keeps weak references to views that mark VIP content. Once observeVip has been called, it hides
 * them for VIP users and shows them to everyone else each time the VIP info LiveData emits. Views
 * join the shared singleton list through addView, and the observer reads that list on every
 * emission. Views that were collected or are not attached to a window are skipped. Nothing changes
 * while payment is closed.
 */
package com.core.cpu.device.vip;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.paylibrary.PayEntryHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * VIP标识管理类：根据VIP状态统一控制已注册View的显示与隐藏
 */
public class VipVisibilityManager {

    /**
     * Weak references keep registration from holding views alive; cleared entries stay in the list
     * and are skipped during updates.
     */
    private List<WeakReference<View>> views = new ArrayList<>();

    private VipVisibilityManager() {
        observeVip();
    }

    private static class SingletonHolder {
        private static final VipVisibilityManager instance = new VipVisibilityManager();
    }

    public static VipVisibilityManager getInstance() {
        return SingletonHolder.instance;
    }

    public void addView(View view) {
        views.add(new WeakReference<>(view));
    }

    public void observeVip() {
        // observeForever has no lifecycle owner, so this observer stays registered, and each call
        // adds another one.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(new Observer() {
            @Override
            public void onChanged(Object object) {
                updateVisibility((VipInfoEntity) object);
            }

            public void updateVisibility(VipInfoEntity vipInfoEntity) {
                boolean isVip = vipInfoEntity.isVip;
                PayEntryHelper helper = new PayEntryHelper();
                boolean payOpen = helper.isPayOpen();
                Iterator<WeakReference<View>> iterable = views.iterator();
                while (iterable.hasNext()) {
                    WeakReference<View> viewWeakReference = iterable.next();
                    View view = viewWeakReference.get();
                    if (view == null || !view.isAttachedToWindow()) {
                        continue;
                    }
                    if (payOpen) {
                        view.setVisibility(isVip ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }
}
