/*
 * Reports device and environment details for vivo and oppo phones. init runs once per process: it
 * picks an endpoint under the countly_url string resource by the lower-cased Build.BRAND and calls
 * the matching builder. Each builder fills HttpParams from brand helper classes and passes them to
 * postEvent, which sends them to reportUrl and only logs the outcome. reportUrl is assigned before
 * the builder runs because postEvent reads it. Other brands send nothing but still set isInit.
 */
package com.pridelor.libbase.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.statistics.oppo.OppoAppHelper;
import com.pridelor.libbase.statistics.oppo.OppoCpuHelper;
import com.pridelor.libbase.statistics.oppo.OppoInfoHelper;
import com.pridelor.libbase.statistics.oppo.OppoPackageInfo;
import com.pridelor.libbase.statistics.oppo.OppoRomInfo;
import com.pridelor.libbase.statistics.vivo.VivoBuildHelper;
import com.pridelor.libbase.statistics.vivo.VivoCpuHelper;
import com.pridelor.libbase.statistics.vivo.VivoImeiHelper;
import com.pridelor.libbase.statistics.vivo.VivoMacHelper;
import com.pridelor.libbase.statistics.vivo.VivoPackageHelper;
import com.pridelor.libbase.statistics.vivo.VivoTraceHelper;
import com.pridelor.libbase.utils.OaidUtil;

import java.net.URLEncoder;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;
import qcom.zhouyou.http.model.HttpParams;

/**
 * 应用商店-设备信息统计
 * <p>
 * 按手机品牌（vivo、oppo）收集设备信息并上报到 countly_url 对应的统计接口
 */
public class MarketStatisticsHelper {
    private static final String TAG = "MarketStatisticsHelper";

    /**
     * Its version code on the device is sent as appVersion in the vivo report.
     */
    private static final String VIVO_STORE_PKG = "com.bbk.appstore";
    private static final String XIAOMI_STORE_PKG = "com.xiaomi.market";
    private static final String HUAWEI_STORE_PKG = "com.huawei.appmarket";
    /**
     * Set by the first init whatever the brand, so a second call never sends again.
     */
    private static boolean isInit;
    private static String reportUrl;
    private static String storeHost;

    public static void init(Context application) {
        String brand = Build.BRAND;
        if (isInit) return;
        isInit = true;
        // A null or empty brand skips both reports.
        if (!TextUtils.isEmpty(brand)) {
            // Lower-casing lets "VIVO" or "Vivo" match "vivo".
            brand = brand.toLowerCase();
            if ("vivo".equals(brand)) {
                // The path is appended directly to the resource value, so that value must not end
                // with a slash or the URL gets "//".
                reportUrl = application.getResources().getString(R.string.countly_url) + "/v1/device/add";
                reportVivo(application);
            } else if ("oppo".equals(brand)) {
                reportUrl = application.getResources().getString(R.string.countly_url) + "/v1/device/oppo/add";
                reportOppo(application);
            }
        }
    }

    private static void reportOppo(Context context) {
        try {
            int versionCode = OppoInfoHelper.getVersionCode(context);
            String versionName = OppoInfoHelper.getVersionName(context);
            // Builds a shared prefix appId/platform/model/buildId/deviceId/channel. Two variants
            // are then made from copies of it.
            StringBuilder stringBuilder = new StringBuilder(OppoInfoHelper.getAppId(context));

            stringBuilder.append("/");
            stringBuilder.append(OppoInfoHelper.getPlatform());
            stringBuilder.append("/");
            stringBuilder.append(OppoInfoHelper.getModel());
            stringBuilder.append("/");
            stringBuilder.append(OppoInfoHelper.getBuildId());
            stringBuilder.append("/");
            stringBuilder.append(OppoInfoHelper.getDeviceId(context));
            stringBuilder.append("/");//拼接渠道信息
            stringBuilder.append(OppoAppHelper.getAppChannel(context));

            // builder1 is the prefix plus /networkType/versionCode and is sent, URL-encoded, as
            // ocs.
            StringBuilder builder1 = new StringBuilder(stringBuilder.toString());
            builder1.append("/");//拼接网络状态
            builder1.append(OppoInfoHelper.getNetworkType());
            builder1.append("/");//拼接app的version code
            builder1.append(versionCode);

            // builder2 is the prefix plus the literal 2101, versionCode and versionName, and is
            // sent, URL-encoded, as userAgent.
            StringBuilder builder2 = new StringBuilder(stringBuilder.toString());
            builder2.append("/");
            builder2.append("2101");
            builder2.append("/");//拼接app的version code
            builder2.append(versionCode);
            builder2.append("/");//拼接app的version name
            builder2.append(OppoInfoHelper.getVersionName(context));

            // Encoding with UTF-8 turns each "/" into %2F, so the whole path travels as one
            // parameter value.
            String ocs = URLEncoder.encode(builder1.toString(), "UTF-8");
            String scheme = OppoPackageInfo.getScheme(context);
            // Builds scheme + "//" + storeHost + "/". With an empty scheme it starts with "//".
            // The result is sent under the key imei.
            StringBuilder storeUrlBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(scheme)) {
                storeUrlBuilder.append(scheme);
                storeUrlBuilder.append("//");
            } else {
                storeUrlBuilder.append("//");
            }
            storeUrlBuilder.append(storeHost);
            storeUrlBuilder.append("/");

            String imei = storeUrlBuilder.toString();
            String userAgent = URLEncoder.encode(builder2.toString(), "UTF-8");
            // Adds a "#001#CN" suffix, so an app id of 123 becomes "123#001#CN".
            String regionAppId = OppoInfoHelper.getAppId(context) + "#001#CN";
            String cpuArch = OppoCpuHelper.getCpuArch();
            // Read from a static field rather than computed here.
            int romVersion = OppoRomInfo.RomVersion.romVersion;

            HttpParams params = new HttpParams();
            params.put("appVersionName", versionName);
            params.put("appVersionCode", String.valueOf(versionCode));
            params.put("userAgent", userAgent);
            params.put("appId", regionAppId);
            params.put("cpuArch", cpuArch);
            params.put("appPkgName", context.getPackageName());
            params.put("romver", String.valueOf(romVersion));
            params.put("ocs", ocs);
            params.put("imei", imei);
            params.put("shopPkgName", OppoInfoHelper.getStorePackage());
            params.put("oaid", OaidUtil.getCacheOaid());
            postEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportVivo(Context context) {
        // Created outside the try, but any helper exception still abandons the report before
        // postEvent and goes to CrashReporter.
        HttpParams params = new HttpParams();
        try {
            params.put("deviceBrand", Build.BRAND);
            params.put("systemModel", Build.MODEL);
            params.put("appPkgName", context.getPackageName());
            params.put("buildNumber", VivoBuildHelper.getBuildNumber());
            // A failure from getCpuInfo or the encoding ends up in the catch below and no report
            // is sent.
            params.put("cpuInfo", URLEncoder.encode(VivoCpuHelper.getCpuInfo(), "UTF-8"));
            params.put("oaid", OaidUtil.getCacheOaid());
            // getMac is called twice. A null or empty MAC is sent as "". The one-argument encode
            // uses the platform default charset rather than UTF-8.
            params.put("mac", !TextUtils.isEmpty(VivoMacHelper.getMac(context)) ? URLEncoder.encode(VivoMacHelper.getMac(context)) : "");
            params.put("pkgName", VivoPackageHelper.getPackageName(context));
            // The vivo store's version code, or "0" when that package is not installed.
            params.put("appVersion", String.valueOf(getVersionCode(context, VIVO_STORE_PKG)));
            params.put("tracePkg", VivoTraceHelper.getTracePkg(context));
            params.put("imei", VivoImeiHelper.getImei(context));
            postEvent(params);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }


    private static void postEvent(HttpParams params) {
        // Needs reportUrl to be set already. Each of the three chained calls takes 5000L, and then
        // the params are attached.
        O0000OOo request = O000000o_2.O00000o0(reportUrl)
                .O00000o0(5000L).O000000o(5000L).O00000Oo(5000L).O000000o(params);

        // The callback only logs; errors also go to CrashReporter, and nothing retries.
        request.O000000o(new O00000Oo_2<QApiResult<DefaultEntity>, DefaultEntity>(new O0000Oo0<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity data) {
                QLog.log(TAG, "postEvent success");
            }

            @Override
            public void onError(O0000O0o_2 e) {
                QLog.log(TAG, "postEvent error");
                CrashReporter.report(e);
            }
        }) {
        });
    }

    /**
     * Returns 0 when the package is not installed, after printing the NameNotFoundException.
     */
    private static int getVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
