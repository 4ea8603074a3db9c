package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.R;
import com.pridelor.libbase.error.SkipMarketError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

public class MarketTools {
    private final static String TAG = "MarketTools";
    /**
     * 跳转各大应用市场
     */
    private final static String schemaUrl = "market://details?id=";

    /**
     * 荣耀应用市场schema的Url
     */
    private final static String honorSearchSchemaUrl = "honormarket://search?id=";
    /**
     * Prefix for the Honor store detail page; launchAppDetailPage appends the package name.
     */
    private final static String honorDetailSchemaUrl = "honormarket://details?id=";
    /**
     * Static, so the value is shared by every caller and kept between calls. startMarket(Context,
     * String) sets it from the huawei_app_id string resource and startOthersMarket sets it from
     * its argument; launchAppDetailPage reads it only for the Huawei store.
     */
    private static String mHuaWeiAppId = "";
    /**
     * Only startMarket(Context, String) sets this, from a string resource. startOthersMarket
     * leaves it as it is, so a URL loaded earlier still takes precedence over the app id passed
     * there.
     */
    private static String mHuaWeiMarketSchemaUrl = "";

    /**
     * Minimum installed version code of the vivo store before jumpToComment uses its review link.
     * It is compared against getVersionCode, which yields -1 when the store is absent.
     */
    private static final int SUPPORT_VIVO_MK_VERSION = 5020;
    /**
     * The same kind of threshold, applied to either OPPO store package before the oaps review deep
     * link is opened.
     */
    private static final int SUPPORT_MK_VERSION = 84000;
    /**
     * The app's own package name is appended to this prefix to form the OPPO review deep link.
     */
    private static final String COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg=";

    private static MarketTools tools;

    /**
     * Creates the shared instance lazily on the first call and returns that same instance
     * afterwards; the instance holds no state of its own, because all fields are static.
     */
    public static MarketTools getTools() {
        if (tools == null) {
            tools = new MarketTools();
        }
        return tools;
    }

    private void setHuaWeiAppId(String huaWeiAppId) {
        mHuaWeiAppId = huaWeiAppId;
    }

    private void setHuaWeiMarketSchemaUrl(String huaWeiMarketSchemaUrl) {
        mHuaWeiMarketSchemaUrl = huaWeiMarketSchemaUrl;
    }

    /**
     * Points the store at the calling app's own package; the boolean result of the two-argument
     * overload is dropped.
     */
    public void startMarket(Context context) {
        startMarket(context, context.getPackageName());
    }

    /**
     * Follows the same flow as startMarket(Context, String), but takes the Huawei app id as an
     * argument instead of from a resource. Returns true once a launch was attempted, which does
     * not prove a store opened, because the lower layers catch and report their own failures.
     * Returns false only when the brand is empty or an exception escapes to this level.
     */
    public boolean startOthersMarket(Context context, String packageName, String huaWeiAppId) {
        try {
            setHuaWeiAppId(huaWeiAppId);
            // Upper-casing lets reported brands such as "Xiaomi" match the upper-case constants in
            // BRAND.
            String mDeviceBrand = getDeviceBrand().toUpperCase();
            if (TextUtils.isEmpty(mDeviceBrand)) {
                QLog.i(TAG, "没有读取到手机厂商");
                CrashReporter.report(new SkipMarketError("没有读取到手机厂商"));
                return false;
            }
            String marketPackageName = getBrandName(mDeviceBrand);
            QLog.i(TAG, "marketPackageName : " + marketPackageName);
            // No store is mapped for this brand (e.g. SAMSUNG), so Baidu's store is preferred,
            // then Tencent's, if installed. If neither is installed, execution falls through and
            // launches with the empty name.
            if (marketPackageName == null || "".equals(marketPackageName)) {
                if (isCheckBaiduOrYYB(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME)) {
                    startMarket(context, packageName, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    return true;
                } else if (isCheckBaiduOrYYB(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME)) {
                    startMarket(context, packageName, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    return true;
                }
            }
            startMarket(context, packageName, marketPackageName);
            return true;
        } catch (android.content.ActivityNotFoundException anfe) {
            QLog.i(TAG, "要跳转的应用市场不存在");
            CrashReporter.report(new SkipMarketError(anfe));
        } catch (Exception e) {
            CrashReporter.report(new SkipMarketError(e));
        }
        return false;
    }

    /**
     * Loads both Huawei settings from string resources before resolving the store. A missing
     * resource throws, and the generic catch reports it and turns it into false.
     */
    public boolean startMarket(Context context, String packageName) {
        try {
            setHuaWeiAppId(context.getString(R.string.huawei_app_id));
            setHuaWeiMarketSchemaUrl(context.getString(R.string.huawei_market_schema_url));
            String mDeviceBrand = getDeviceBrand().toUpperCase();
            if (TextUtils.isEmpty(mDeviceBrand)) {
                QLog.i(TAG, "没有读取到手机厂商");
                CrashReporter.report(new SkipMarketError("没有读取到手机厂商"));
                return false;
            }
            String marketPackageName = getBrandName(mDeviceBrand);
            QLog.i(TAG, "marketPackageName : " + marketPackageName);
            if (marketPackageName == null || "".equals(marketPackageName)) {
                if (isCheckBaiduOrYYB(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME)) {
                    startMarket(context, packageName, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    return true;
                } else if (isCheckBaiduOrYYB(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME)) {
                    startMarket(context, packageName, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    return true;
                }
            }
            startMarket(context, packageName, marketPackageName);
            return true;
        } catch (android.content.ActivityNotFoundException anfe) {
            QLog.i(TAG, "要跳转的应用市场不存在");
            CrashReporter.report(new SkipMarketError(anfe));
        } catch (Exception e) {
            CrashReporter.report(new SkipMarketError(e));
        }
        return false;
    }

    /**
     * Middle layer that catches whatever openMarket lets through, so callers above never receive
     * an exception from the launch itself.
     */
    public void startMarket(Context context, String packageName, String marketPackageName) {
        try {
            openMarket(context, packageName, marketPackageName);
        } catch (android.content.ActivityNotFoundException anfe) {
            QLog.i(TAG, "要跳转的应用市场不存在");
            CrashReporter.report(new SkipMarketError(anfe));
        } catch (Exception e) {
            CrashReporter.report(new SkipMarketError(e));
        }
    }

    private void openMarket(Context context, String packageName, String marketPackageName) {
        try {
            launchAppDetailPage(context, packageName, marketPackageName);
        } catch (android.content.ActivityNotFoundException anfe) {
            QLog.i(TAG, "要跳转的应用市场不存在");
            openSysMarket(context, packageName);
        } catch (Exception e) {
            CrashReporter.report(new SkipMarketError(e));
        }
    }

    private void launchAppDetailPage(Context context, String packageName, String marketPackageName) {
        if (PACKAGE_NAME.HUAWEI_PACKAGE_NAME.equals(marketPackageName) && !TextUtils.isEmpty(mHuaWeiMarketSchemaUrl)) {
            // The configured URL is used unchanged, so packageName plays no part on this route.
            Uri uri = Uri.parse(mHuaWeiMarketSchemaUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else if (PACKAGE_NAME.HUAWEI_PACKAGE_NAME.equals(marketPackageName) && !TextUtils.isEmpty(mHuaWeiAppId)) {
            // Huawei's detail action is keyed by app id, and the id is sent with a C prefix; for
            // example, app id 123456 becomes C123456.
            Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
            intent.setPackage(PACKAGE_NAME.HUAWEI_PACKAGE_NAME);
            intent.putExtra("appId", "C" + mHuaWeiAppId);
            context.startActivity(intent);
        } else if (PACKAGE_NAME.HUAWEI_PACKAGE_NAME.equals(marketPackageName)) {
            // This branch is reached only when both the schema URL and the id are empty, so this
            // warning always fires here.
            if (TextUtils.isEmpty(mHuaWeiAppId)) {
                QLog.w(TAG, "请在string.xml配置huawei_app_id");
            }
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the store.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (PACKAGE_NAME.HONOR_PACKAGE_NAME.equals(marketPackageName)) {
            Uri uri = Uri.parse(honorDetailSchemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (PACKAGE_NAME.XIAOMI_PACKAGE_NAME.equals(marketPackageName)) {
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Covers every other mapped store, plus the empty name from an unmatched brand. The
            // Huawei id warning is logged here even though this route never uses the id.
            if (TextUtils.isEmpty(mHuaWeiAppId)) {
                QLog.w(TAG, "请在string.xml配置huawei_app_id");
            }
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转应用市场评论页
     *
     * @param activity Activity
     */
    public boolean jumpToComment(Activity activity) {
        String mDeviceBrand = getDeviceBrand().toUpperCase();
        if (TextUtils.isEmpty(mDeviceBrand)) {
            QLog.i(TAG, "没有读取到手机厂商");
            CrashReporter.report(new SkipMarketError("没有读取到手机厂商"));
            return false;
        }
        // Only the vivo and OPPO stores get review links here. Any other brand, or a store below
        // the version threshold, falls back to the normal detail page through startMarket and
        // returns false.
        String marketPackageName = getBrandName(mDeviceBrand);
        String packageName = activity.getPackageName();
        //VIVO
        String uriFormat = "market://details?id=" + packageName;
        if (PACKAGE_NAME.VIVO_PACKAGE_NAME.equals(marketPackageName)) {
            uriFormat += "&th_name=need_comment";
            if (getVersionCode(activity, PACKAGE_NAME.VIVO_PACKAGE_NAME) >= SUPPORT_VIVO_MK_VERSION) {
                return jumpApp(activity, Uri.parse(uriFormat), PACKAGE_NAME.VIVO_PACKAGE_NAME);
            }
        } else if (PACKAGE_NAME.OPPO_PACKAGE_NAME_Q.equals(marketPackageName) || PACKAGE_NAME.OPPO_PACKAGE_NAME.equals(marketPackageName)) {
            uriFormat = COMMENT_DEEPLINK_PREFIX + packageName;
            // The heytap package is checked first, whichever OPPO name getBrandName returned, so a
            // device with either package name installed can reach the review page.
            if (getVersionCode(activity, PACKAGE_NAME.OPPO_PACKAGE_NAME_Q) >= SUPPORT_MK_VERSION) {
                return jumpApp(activity, Uri.parse(uriFormat), PACKAGE_NAME.OPPO_PACKAGE_NAME_Q);
            } else if (getVersionCode(activity, PACKAGE_NAME.OPPO_PACKAGE_NAME) >= SUPPORT_MK_VERSION) {
                return jumpApp(activity, Uri.parse(uriFormat), PACKAGE_NAME.OPPO_PACKAGE_NAME);
            }
        }
        // Also reached when the version check fails: the detail page opens, but false tells the
        // caller the review page was not shown.
        startMarket(activity);
        return false;
    }

    /**
     * 获取应用的versionCode
     *
     * @param ct          Activity
     * @param packageName app的包名
     */
    private static long getVersionCode(Activity ct, String packageName) {
        // -1 stands for a package that is not installed, which keeps it below every version
        // threshold.
        long verCode = -1;
        try {
            PackageInfo info = ct.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) {
                // From Android P the long version code is read, which also carries the major
                // version in its upper bits; older releases only expose the int versionCode.
                verCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    /**
     * 跳转其他应用
     *
     * @param activity Activity
     * @param uri      uri
     * @param pkg      pkg
     * @return 是否成功
     */
    private boolean jumpApp(Activity activity, Uri uri, String pkg, String category) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(category);
            intent.setPackage(pkg);
            intent.setData(uri);
            // Returns true as soon as the start call does not throw, and the result for request
            // code 100 goes to the Activity. On any failure the generic detail page opens instead
            // and false is returned.
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            startMarket(activity);
            return false;
        }
    }

    private boolean jumpApp(Activity activity, Uri uri, String pkg) {
        return jumpApp(activity, uri, pkg, Intent.CATEGORY_DEFAULT);
    }

    private void openSysMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            QLog.i(TAG, "要跳转的应用市场不存在");
            CrashReporter.report(new SkipMarketError(anfe));
        } catch (Exception e) {
            CrashReporter.report(new SkipMarketError(e));
        }
    }

    //是否安装了百度或应用宝
    private boolean isCheckBaiduOrYYB(Context context, String packageName) {
        return isInstalled(packageName, context);
    }

    private boolean isInstalled(String packageName, Context context) {
        boolean installed = false;
        // An empty name counts as not installed without asking the PackageManager.
        if (!"".equals(packageName) && packageName.length() > 0) {
            PackageInfo packageInfo = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // NameNotFoundException leaves packageInfo null, so an absent package reads as false.
            installed = packageInfo != null;
        }
        return installed;
    }


    /**
     * 根据手机品牌获取应用市场包名
     *
     * @param brand 手机厂商
     */
    private String getBrandName(String brand) {
        // Brands without a mapping return an empty string, which callers treat as having no mapped
        // store.
        String marketPackageName = "";
        if (BRAND.HUAWEI_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.OPPO_BRAND.equals(brand)) {
            //oppo 在 Q 版本修改了包名
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                marketPackageName = PACKAGE_NAME.OPPO_PACKAGE_NAME_Q;
            } else {
                marketPackageName = PACKAGE_NAME.OPPO_PACKAGE_NAME;
            }
        } else if (BRAND.VIVO_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.VIVO_PACKAGE_NAME;
        } else if (BRAND.XIAOMI_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.LENOVO_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        } else if (BRAND.QH360_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.QH360_PACKAGE_NAME;
        } else if (BRAND.MEIZU_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        } else if (BRAND.HONOR_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.HONOR_PACKAGE_NAME;
        } else if (BRAND.XIAOLAJIAO_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        } else if (BRAND.ZTE_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.ZTE_PACKAGE_NAME;
        } else if (BRAND.NIUBIA_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        } else if (BRAND.ONE_PLUS_BRAND.equals(brand)) {
            // OnePlus always maps to the older OPPO package, with no Android version check.
            marketPackageName = PACKAGE_NAME.OPPO_PACKAGE_NAME;
        } else if (BRAND.MEITU_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.MEITU_PACKAGE_NAME;
        } else if (BRAND.SONY_BRAND.equals(brand)) {
            // Sony devices are sent to Google Play's package, the same as Google devices.
            marketPackageName = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else if (BRAND.GOOGLE_BRAND.equals(brand)) {
            marketPackageName = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }
        return marketPackageName;
    }

    /**
     * Brand names in upper case, matched against the upper-cased Build.BRAND.
     */
    public static class BRAND {
        public static final String HUAWEI_BRAND = "HUAWEI"; //华为
        public static final String OPPO_BRAND = "OPPO"; //OPPO
        public static final String VIVO_BRAND = "VIVO"; //VIVO
        public static final String XIAOMI_BRAND = "XIAOMI"; //小米
        public static final String LENOVO_BRAND = "LENOVO"; //联想
        public static final String QH360_BRAND = "360"; //360
        public static final String MEIZU_BRAND = "MEIZU"; //魅族
        public static final String HONOR_BRAND = "HONOR"; //华为荣耀
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO"; //小辣椒
        public static final String ZTE_BRAND = "ZTE"; //中兴
        public static final String NIUBIA_BRAND = "NUBIA"; //努比亚
        public static final String ONE_PLUS_BRAND = "ONEPLUS"; //一加
        public static final String MEITU_BRAND = "MEITU"; //美图
        public static final String ZUK_BRAND = "ZUK"; //ZUK
        public static final String HTC_BRAND = "HTC"; //HTC
        public static final String SONY_BRAND = "SONY"; //SONY
        public static final String GOOGLE_BRAND = "GOOGLE"; //GOOGLE
    }

    /**
     * Store package names, used both as intent targets and for installed-version checks.
     */
    public static class PACKAGE_NAME {
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";//华为
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";//OPPO
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";//VIVO
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";//小米
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";//联想
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";//360
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";//魅族
        public static final String HONOR_PACKAGE_NAME = "com.hihonor.appmarket";//华为荣耀
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";//小辣椒
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";//豌豆荚
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";//应用宝
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";//百度手机助手
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";//PP助手
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";//安智市场
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";//中兴
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";//努比亚
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";//美图
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";//GOOGLE
        // OPPO 在 Android Q 修改了包名
        public static final String OPPO_PACKAGE_NAME_Q = "com.heytap.market";
    }

    /**
     * Callers upper-case this value before matching it against BRAND.
     */
    private String getDeviceBrand() {
        return android.os.Build.BRAND;
    }
}
