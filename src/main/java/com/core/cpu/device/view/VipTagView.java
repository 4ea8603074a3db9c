/*
 * Image view that sets its starting visibility when constructed and then registers with
 * VipVisibilityManager for later VIP changes. While payment is open, it is hidden for VIP users
 * and shown otherwise. While payment is closed, it is hidden, and the manager leaves it that way.
 */
package com.core.cpu.device.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.core.cpu.device.vip.VipVisibilityManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.paylibrary.PayEntryHelper;

public class VipTagView extends ImageView {

    public VipTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyVipVisibility(context);
        VipVisibilityManager.getInstance().addView(this);
    }

    private void applyVipVisibility(Context context) {
        PayEntryHelper helper = new PayEntryHelper();
        boolean payOpen = helper.isPayOpen();

        if (payOpen) {
            VipInfoEntity entity = VipInfoManager.getInstance().getVipInfo();
            setVisibility(entity.isVip ? View.GONE : View.VISIBLE);
        }  else {
            setVisibility(GONE);
        }


    }

}
