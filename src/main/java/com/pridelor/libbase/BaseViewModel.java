/*
 * Application-scoped view model shared by BaseApplication and every BaseActivity: the app config
 * fetched from the server, the SDK-init flag and its LiveData, and the logout event.
 */
package com.pridelor.libbase;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;

public class BaseViewModel extends AndroidViewModel {

    private static final String TAG = "BaseViewModel";

    /**
     * Latest app config; a failed load leaves the previous value.
     */
    public final MutableLiveData<AppConfigEntity> appConfig = new MutableLiveData<>();
    /**
     * Posted true once the SDK init on the worker thread has finished.
     */
    public final MutableLiveData<Boolean> sdkInitLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> logoutLiveData = new MutableLiveData<>();
    public boolean isSdkInit;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadAppConfig(Activity activity) {
        QLog.i(TAG, "loadAppConfig from " + activity.getClass().getSimpleName());
        O000000o_2.O00000o0("app/config")
                .O000000o(new O00000Oo_2<QApiResult<AppConfigEntity>, AppConfigEntity>(new O0000Oo0<AppConfigEntity>() {
                    @Override
                    public void onSuccess(AppConfigEntity appConfigEntity) {
                        appConfig.postValue(appConfigEntity);
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        QLog.i(TAG, "loadAppConfig onError code : " + e.getCode() + " msg : " + e.getMessage());
                    }
                }) {
                });
    }

    public void onNoUpdateNeeded() {
        QLog.i(TAG, "onNoUpdateNeeded");
    }
}
