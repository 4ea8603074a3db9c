/*
 * Holds the state for the top of the my page: user and VIP info, whether the section is hidden,
 * whether VIP is offered, the avatar resource and the login title. Values come from
 * MyTopContainerFragment and from cached entries in UserInfoManager and VipInfoManager. A null
 * cached value never replaces what is already shown.
 */
package com.pridelor.libbase.login.ui.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.PayEntryHelper;
import com.pridelor.libbase.utils.ChannelUtils;

public class MyTopContainerViewModel extends AndroidViewModel {

    public MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    public MutableLiveData<VipInfoEntity> vipInfo = new MutableLiveData<>();

    /**
     * Starts as false, false and the default avatar, so the layout has values before any load.
     */
    public MutableLiveData<Boolean> hideState = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> vipEnabled = new MutableLiveData<>(false);
    public MutableLiveData<Integer> avatarRes = new MutableLiveData<>(R.mipmap.ic_avatar);

    public String loginTitle;

    public MyTopContainerViewModel(@NonNull Application application) {
        super(application);

        // Read once at construction. Since the view model outlives configuration changes, the
        // title keeps the text from when it was created.
        loginTitle = application.getResources().getString(R.string.my_top_login_title);
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public void updateVipVisibility() {
        // The English channel always turns VIP off and is checked first; other channels follow
        // isPayOpen. setValue means this must run on the main thread, as it does from onResume.
        if (ChannelUtils.isEnChannel(getApplication())) {
            vipEnabled.setValue(false);
            return;
        }

        vipEnabled.setValue(new PayEntryHelper().isPayOpen());
    }

    public void loadVipInfo() {
        VipInfoEntity vipInfoEntity = VipInfoManager.getInstance().getVipInfo();
        if (vipInfoEntity != null) {
            vipInfo.postValue(vipInfoEntity);
        }
        // The refresh result is not returned here; the fragment receives it through the
        // VipInfoManager LiveData.
        VipInfoManager.getInstance().refreshVipInfo();
    }

    public void loadUserInfo() {
        UserInfoBean userLocalInfo = UserInfoManager.getInstance().getUserInfo();
        // With no local user info, userInfo keeps its previous value.
        if (userLocalInfo != null) {
            userInfo.postValue(userLocalInfo);
        }
    }
}
