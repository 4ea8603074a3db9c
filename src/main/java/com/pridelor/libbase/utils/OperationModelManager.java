/*
 * The operation model the server assigns to this install: whether it runs in trial mode and under
 * which channel it then reports. loadOperationModel asks the server (sending whether this is a new
 * install) and runs the callback when the answer or the error arrives; an error leaves the normal
 * model and keeps its message for reporting.
 */
package com.pridelor.libbase.utils;

import android.content.Context;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;

public class OperationModelManager {

    private static final String TAG = "OperationModelManager";
    private static final String SP_NAME = "operation_model";
    private static final String KEY_NEW_INSTALL = "new_install";
    private static final OperationModelManager INSTANCE = new OperationModelManager();

    private boolean trialModel;
    private String trialChannel = "";
    private String errorMsg = "";

    public static OperationModelManager getInstance() {
        return INSTANCE;
    }

    public void setNewInstall(boolean newInstall) {
        BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_NEW_INSTALL, newInstall).apply();
    }

    private boolean isNewInstall() {
        return BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_NEW_INSTALL, false);
    }

    public void loadOperationModel(Runnable callback) {
        O0000OOo request = O000000o_2.O00000o0("app/operation/model");
        request.O00000o("newInstall", isNewInstall() ? "1" : "0");
        request.O000000o(new O00000Oo_2<QApiResult<OperationModel>, OperationModel>(new O0000Oo0<OperationModel>() {
            @Override
            public void onSuccess(OperationModel model) {
                if (model != null) {
                    trialModel = model.trial;
                    trialChannel = model.trialChannel == null ? "" : model.trialChannel;
                }
                QLog.i(TAG, "trialModel : " + trialModel + " trialChannel : " + trialChannel);
                callback.run();
            }

            @Override
            public void onError(O0000O0o_2 e) {
                errorMsg = "code : " + e.getCode() + " msg : " + e.getMessage();
                QLog.i(TAG, "loadOperationModel onError " + errorMsg);
                callback.run();
            }
        }) {
        });
    }

    public boolean isTrialModel() {
        return trialModel;
    }

    public String getTrialChannel() {
        return trialChannel;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Server answer of the operation model request.
     */
    public static class OperationModel {
        public boolean trial;
        public String trialChannel;
    }
}
