/*
 * Sends a one-time device report. init reads the MAC address and the value of
 * PrivacyDeviceInfoCache.getScreenInfo into static fields. submitDeviceInfo then puts both values
 * into HttpHeaders and requests /ad/app/store/device/submit, handling the result only through a
 * logging callback. The isInit flag makes every later init call a no-op.
 */
package com.pridelor.libbase.statistics;

import android.content.Context;

import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;
import qcom.zhouyou.http.model.HttpHeaders;

/**
 * 将设备信息（mac、networkStatus）以请求头形式上报到 /ad/app/store/device/submit
 */
public class HuaweiTestStatisticsHelper {
    private final static String TAG = "HuaweiTestStatisticsHelper";
    private static String defaultMac = "111111111111";
    private static String mac;
    private static String networkStatus;
    /**
     * Set to true before anything else runs, so a first attempt that throws is never retried by a
     * later init.
     */
    private static boolean isInit = false;

    public static void init(Context application) {
        if (isInit) return;
        isInit = true;
        try {
            mac = PrivacyDeviceInfoCache.getInstance().getMacAddress();
            // The networkStatus field, and the header of that name, carry whatever getScreenInfo
            // returns.
            networkStatus = PrivacyDeviceInfoCache.getInstance().getScreenInfo();
            submitDeviceInfo();
        } catch (Exception e) {
            // Catches only synchronous failures from the cache reads or from building the request.
            // The network outcome arrives later through the callback.
            CrashReporter.report(e);
        }
    }

    private static void submitDeviceInfo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("networkStatus", networkStatus);
        headers.put("mac", mac);
        // The headers are handed to O000000o_2.O000000o().O000000o before the request is built.
        // This is the only place the two values leave the class.
        O000000o_2.O000000o().O000000o(headers);
        // Each of the three chained calls receives 5000L.
        O0000OOo request = O000000o_2.O00000o0("/ad/app/store/device/submit")
                .O00000o0(5000L).O000000o(5000L).O00000Oo(5000L);
        request.O000000o(new O00000Oo_2<QApiResult<DefaultEntity>, DefaultEntity>(new O0000Oo0<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity data) {
                QLog.log(TAG, "HuaweiTestStatisticsHelper 成功 ");
            }

            @Override
            public void onError(O0000O0o_2 e) {
                // The failure is logged with its message and sent to CrashReporter. Nothing
                // retries it, and isInit stays true.
                QLog.log(TAG, "HuaweiTestStatisticsHelper 上报失败  : " + e.getMessage());
                CrashReporter.report(e);
            }
        }) {
        });
    }
}
