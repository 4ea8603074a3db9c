/*
 * Sends the account deletion request and publishes its outcome on logoutResult. On success that is
 * a DefaultEntity, and on failure the O0000O0o_2 error, which LogoutAccountFragment tells apart by
 * type. LogoutManager.prepareLogout runs before the request is built, and LogoutManager's account
 * info supplies the optional accountId parameter.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;

public class LogoutAccountViewModel extends AndroidViewModel {

    private static final String TAG = LogoutAccountViewModel.class.getSimpleName();

    /**
     * Typed as Object because it carries either outcome. postValue works from any thread and keeps
     * only the latest value.
     */
    public MutableLiveData<Object> logoutResult = new MutableLiveData<>();

    public LogoutAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public void logout() {
        // Runs before getAccountInfo is read below. The matching clearState is called by the
        // fragment only after a successful result.
        LogoutManager.getInstance().prepareLogout();

        // The URL comes from a string resource, and each of the three chained calls is given 5000.
        O0000OOo request = O000000o_2.O00000o0(getApplication().getResources().getString(R.string.logout_account_url))
                .O00000o0(5000)
                .O000000o(5000L)
                .O00000Oo(5000);

        LogoutManager.AccountInfo data = LogoutManager.getInstance().getAccountInfo();
        // accountId is added only when account info exists and its id is non-empty; otherwise the
        // request is sent without it.
        if (data != null) {
            String accountId = data.getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                request.O00000o("accountId", accountId);
            }
        }

        // The trailing {} creates an anonymous subclass, so the generic arguments
        // QApiResult<DefaultEntity> and DefaultEntity are recorded in that class's superclass
        // signature.
        request.O000000o(new O00000Oo_2<QApiResult<DefaultEntity>, DefaultEntity>(new O0000Oo0(){
            @Override
            public void onSuccess(Object o) {
                // The success value is cast to DefaultEntity; any other type would throw
                // ClassCastException here.
                handleSuccess((DefaultEntity) o);
            }

            @Override
            public void onError(O0000O0o_2 e) {
                QLog.i(TAG, "LogoutAccount error : " + e.getMessage());
                logoutResult.postValue(e);
            }

            public void handleSuccess(DefaultEntity data) {
                QLog.i(TAG, "LogoutAccount onSuccess :");
                logoutResult.postValue(data);
            }
        }) {});
    }
}
