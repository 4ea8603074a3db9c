/*
 * Membership banner that shows a VIP title and slogan and switches to its selected styling for
 * signed-in members. It observes VipInfoManager's LiveData forever from the constructor and
 * redraws on every change. A tap always starts the payment flow through PayEntryHelper. Each
 * redraw also sets visibility from whether payment is open. The owner must call unregisterObserver
 * to release the global observer.
 */
package com.pridelor.libbase.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PayEntryHelper;

public class VipLabelView extends ConstraintLayout {

    private ImageView ivBackground;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvMore;
    private ConstraintLayout clBackground;
    private Observer<VipInfoEntity> vipObserver;

    public VipLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Views must be found before registering, since observeForever can deliver the current
        // value at once and refreshView reads them.
        registerObserver();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_vip_label, this, true);
        ivBackground = findViewById(R.id.iv_vip_background);
        clBackground = findViewById(R.id.cl_background);
        ivIcon = findViewById(R.id.iv_vip_icon);
        tvTitle = findViewById(R.id.tv_vip_title);
        tvSubTitle = findViewById(R.id.tv_vip_sub_title);
        tvMore = findViewById(R.id.tv_more_bt);
    }


    /**
     * The delivered entity is ignored; refreshView re-reads VipInfoManager.getVipInfo instead.
     */
    private void onVipInfoChanged(VipInfoEntity vipInfoEntity) {
        refreshView();
    }

    private void registerObserver() {
        vipObserver = this::onVipInfoChanged;
        VipInfoManager.getInstance().getVipLiveData().observeForever(vipObserver);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayEntryHelper().startPay(getContext());
            }
        });
    }

    private void refreshView() {
        boolean payOpen = new PayEntryHelper().isPayOpen();
        setVisibility(payOpen ? VISIBLE : GONE);

        VipInfoEntity vipInfoEntity = VipInfoManager.getInstance().getVipInfo();
        // isVip stays true only when the user is also signed in, e.g. a member record still cached
        // after logout renders as non-VIP.
        boolean isVip = vipInfoEntity.isVip;
        if (UserInfoManager.getInstance().getUserInfo().isLogin() && isVip) {
        } else {
            isVip = false;
        }
        // Only these three views are null-checked; the text views below are not, so the layout
        // must keep tv_vip_title, tv_vip_sub_title and tv_more_bt.
        if (ivBackground != null) {
            ivBackground.setSelected(isVip);
        }
        if (clBackground != null) {
            clBackground.setSelected(isVip);
        }
        if (ivIcon != null) {
            ivIcon.setSelected(isVip);
        }
        tvTitle.setSelected(isVip);
        tvSubTitle.setSelected(isVip);
        tvMore.setSelected(isVip);

        // Title and slogan come from the entity even for non-members; only the button text depends
        // on isVip.
        tvTitle.setText(vipInfoEntity.title);
        tvSubTitle.setText(vipInfoEntity.slogan);
        tvMore.setText(isVip ? getResources().getString(R.string.my_vip_container_more_text_selected) : getResources().getString(R.string.my_vip_container_more_text_unselected));
    }

    public void refresh() {
        refreshView();
    }

    public void unregisterObserver() {
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipLiveData().removeObserver(vipObserver);
        }
    }

}
