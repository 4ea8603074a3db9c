/*
 * Delivers the device OAID to a single listener and caches the first real value in MMKV, so later
 * calls are answered at once. On a cache miss, a background timer races the DeviceID lookup to
 * deliver a result. postOAIDGetComplete clears the stored listener after the first delivery, so
 * the listener is answered at most once. If the timer wins, the listener gets the placeholder, and
 * retryGetOaid keeps trying to fill the cache for later calls.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.exception.GetOaidException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class OaidUtil {
    private static final String TAG = "OaidUtilTAG";
    private static final String KEY_OAID = "QNET_OAID";
    /**
     * Placeholder meaning no real OAID is cached; getOaid compares against it to detect a cache
     * miss.
     */
    private static final String defaultOaid = "111111111111";
    /**
     * Static, so only one request can be pending; a new getOaid call replaces any listener that
     * has not yet been answered.
     */
    private static IGetter mIGetter;
    public interface IGetter{
        void onOAIDGetComplete(String oaid);
        void onOAIDGetError(Throwable error);
    }

    /**
     * Returns the placeholder when nothing has been saved.
     */
    public static String getCacheOaid(){
        return MMKV.defaultMMKV().decodeString(KEY_OAID, defaultOaid);
    }

    private static void saveOaid(String oaid){
        MMKV.defaultMMKV().encode(KEY_OAID, oaid);
    }

    public static void getOaid(Context context, IGetter iGetter){
        mIGetter = iGetter;
        String oaid = getCacheOaid();
        if(!defaultOaid.equals(oaid)){
            postOAIDGetComplete(oaid);
            return;
        }
        // 超时后先回调默认值，再后台重试获取
        new Thread(()->{
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Posting succeeds only if no result arrived within the 500 ms. For example, a lookup
            // that answers after 800 ms finds the listener already cleared, and only in that case
            // are the retry and the timeout report triggered.
            if (postOAIDGetComplete(defaultOaid)) {
                retryGetOaid(context);
                QLog.i(TAG, "getOaid 超时");
                CrashReporter.report(new GetOaidException("获取oaid超时"));
            }
        }).start();
        DeviceID.getOAID(context, new com.github.gzuliyujiang.oaid.IGetter() {
            @Override
            public void onOAIDGetComplete(String s) {
                QLog.i(TAG, "onOAIDGetComplete : " + s);
                if(TextUtils.isEmpty(s)){
                    postOAIDGetComplete(defaultOaid);
                    postOAIDGetComplete(new GetOaidException("获取oaid失败 : " + s));
                } else { // 获取正常
                    // The value is saved before posting, so it is cached even when the timer has
                    // already answered with the placeholder.
                    saveOaid(s);
                    postOAIDGetComplete(s);
                }

            }

            @Override
            public void onOAIDGetError(Exception e) {
                QLog.i(TAG, "onOAIDGetError : " + e.getMessage());
                postOAIDGetComplete(defaultOaid);
                postOAIDGetComplete(new GetOaidException("获取oaid失败 : " + e.getMessage()));
            }
        });
    }

    /**
     * Synchronized on the class, the same lock as the Throwable overload, so the timer thread and
     * the lookup callback cannot both deliver.
     */
    private static synchronized boolean postOAIDGetComplete(String oaid){
        if(null != mIGetter){
            mIGetter.onOAIDGetComplete(oaid);
            mIGetter = null;
            return true;
        }
        return false;
    }

    private static synchronized boolean postOAIDGetComplete(Throwable throwable){
        if(null != mIGetter){
            mIGetter.onOAIDGetError(throwable);
            mIGetter = null;
            return true;
        }
        return false;
    }

    public static void retryGetOaid(Context context){
        QLog.i(TAG, "retryGetOaid");
        // The start time lets the success report include the lookup duration in milliseconds.
        long start = System.currentTimeMillis();
        DeviceID.getOAID(context, new com.github.gzuliyujiang.oaid.IGetter() {
            @Override
            public void onOAIDGetComplete(String s) {
                Log.d(TAG, "retryGetOaid onOAIDGetComplete : " + s);
                // Only a non-empty value is cached and reported. The listener is not called here,
                // because it has already received the placeholder.
                if(!TextUtils.isEmpty(s)){
                    saveOaid(s);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("time", String.valueOf(System.currentTimeMillis() - start));
                    DataReporter.report(context, "exception_retry_get_oaid_success", map);
                }
            }

            @Override
            public void onOAIDGetError(Exception e) {
                QLog.i(TAG, "onOAIDGetError : " + e.getMessage());
                postOAIDGetComplete(new GetOaidException("获取oaid失败 : " + e.getMessage()));
            }
        });
    }
}
