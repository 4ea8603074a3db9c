/*
 * Holds the profile screen's observable state and refreshes it from the server. loadUserInfo
 * copies phone and membership from the reply into the UserInfoManager singleton. It then posts
 * that singleton's whole UserInfoBean into userInfo, so the cache and the LiveData stay in step.
 * Errors are only logged, and userInfo keeps its previous value.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoadUserInfoBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class UserInfoViewModel extends AndroidViewModel {

    public MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> bindPhoneResult = new MutableLiveData<>();
    /**
     * Set once in the constructor: true only when LoginManager reports it is not configured, and
     * never recomputed afterwards.
     */
    public MutableLiveData<Boolean> loginVisible = new MutableLiveData<>();
    /**
     * Starts as the resource id of the default header image.
     */
    public MutableLiveData<Integer> avatarPlaceholder = new MutableLiveData<>(R.mipmap.ic_user_info_header_default);
    private static final String TAG = UserInfoViewModel.class.getSimpleName();

    public UserInfoViewModel(Application application) {
        super(application);
        loginVisible.setValue(!LoginManager.isConfigured());
    }

    public void loadUserInfo() {
        EasyHttp
                .O00000o0("/user/userInfo")
                .O00000o0(5000L)
                .execute(new CallBackProxy<QApiResult<LoadUserInfoBean>, LoadUserInfoBean>(
                        new SimpleCallBack<LoadUserInfoBean>() {
                            @Override
                            public void onSuccess(LoadUserInfoBean bean) {
                                handleUserInfo(bean);
                            }

                            @Override
                            public void onError(ApiException e) {
                                QLog.log(TAG, "loadUserInfo error : " + e.getMessage());
                            }

                            public void handleUserInfo(LoadUserInfoBean bean) {
                                QLog.log(TAG, "loadUserInfo onSuccess : ");
                                // A null body skips the update, leaving both UserInfoManager and
                                // userInfo unchanged.
                                if (bean != null) {
                                    UserInfoManager.getInstance().setPhone(bean.getPhone());
                                    UserInfoManager.getInstance().setMember(bean.isMember());
                                    // postValue is valid from whatever thread the callback runs
                                    // on, unlike setValue.
                                    userInfo.postValue(UserInfoManager.getInstance().getUserInfo());
                                }
                            }
                        }) {
                });
    }
}
