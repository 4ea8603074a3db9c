/*
 * Holds the user's VIP state and publishes it on one LiveData, which callers reach as
 * getVipLiveData or getVipInfoLiveData. The state starts as not VIP and changes only through a
 * server answer to requestVipInfo (refreshVip and refreshVipInfo send it without a callback),
 * setVipStatus, or reset. getVipInfo never returns null.
 */
package com.pridelor.libbase.libvipinfo;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.callback.SimpleCallBack;

public class VipInfoManager {

    private static final String TAG = "VipInfoManager";
    private static final String VIP_INFO_PATH = "/vip/info";

    /**
     * volatile so an entity replaced on a callback thread is seen by getVipInfo on any thread.
     */
    private volatile VipInfoEntity vipInfo = new VipInfoEntity();
    /**
     * Starts holding the same default entity as vipInfo, so observers get a non-null value at
     * once.
     */
    private final MutableLiveData<VipInfoEntity> vipLiveData = new MutableLiveData<>(vipInfo);

    private VipInfoManager() {
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the JVM first loads this holder class.
         */
        private static final VipInfoManager INSTANCE = new VipInfoManager();
    }

    public static VipInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public VipInfoEntity getVipInfo() {
        return vipInfo;
    }

    public MutableLiveData<VipInfoEntity> getVipLiveData() {
        return vipLiveData;
    }

    public MutableLiveData<VipInfoEntity> getVipInfoLiveData() {
        return vipLiveData;
    }

    public void refreshVip() {
        // The cast picks the O0000Oo0 overload; with no callback only the stored state is updated.
        requestVipInfo((O0000Oo0) null);
    }

    public void refreshVipInfo() {
        refreshVip();
    }

    public void requestVipInfo(O0000Oo0 callback) {
        O000000o_2.O00000o0(VIP_INFO_PATH)
                .O000000o(new O00000Oo_2<QApiResult<VipInfoEntity>, VipInfoEntity>(new O0000Oo0<VipInfoEntity>() {
                    @Override
                    public void onSuccess(VipInfoEntity entity) {
                        // The state is updated before the caller's callback runs, so the callback
                        // already sees the new value through getVipInfo.
                        updateVipInfo(entity);
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        // On error the stored state is left unchanged.
                        QLog.i(TAG, "requestVipInfo error : " + e.getMessage());
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                }) {});
    }

    public void requestVipInfo(SimpleCallBack callback) {
        requestVipInfo((O0000Oo0) callback);
    }

    private void updateVipInfo(VipInfoEntity entity) {
        // A null entity is ignored, keeping getVipInfo non-null, while the caller's callback still
        // receives the null.
        if (entity != null) {
            vipInfo = entity;
            // postValue lets this run off the main thread; observers are told later on the main
            // thread, and if several values are posted before then only the last is delivered.
            vipLiveData.postValue(entity);
        }
    }

    public void setVipStatus(boolean isVip) {
        // Changes the current entity in place and posts the same object, so anyone holding it sees
        // the change even before observers run.
        vipInfo.isVip = isVip;
        vipLiveData.postValue(vipInfo);
    }

    public void reset() {
        // A fresh entity, so a reference taken earlier keeps its old values.
        vipInfo = new VipInfoEntity();
        vipLiveData.postValue(vipInfo);
    }
}
