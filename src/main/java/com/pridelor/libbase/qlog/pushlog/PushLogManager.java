/*
 * Uploads the crash and log records kept from earlier runs once the SDKs are up. Records are
 * the LogMapUtils entries; start sends them once per process through the HTTP client.
 */
package com.pridelor.libbase.qlog.pushlog;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.LogMapUtils;

import java.util.HashMap;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;

/**
 * Pushes the shared LogMapUtils map at most once per process: the started flag is set before
 * anything else, so an empty map or a failed push is not retried until the next run. A copy of the
 * map is sent, and on success only the keys in that copy are removed, so entries added while the
 * push was in flight stay for a later run.
 */
public class PushLogManager {

    private static final String TAG = "PushLogManager";
    private static final PushLogManager INSTANCE = new PushLogManager();

    private boolean started;

    public static PushLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Being synchronized, concurrent calls see the flag in turn and only the first one builds a
     * push.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Map<String, String> logs = new HashMap<>(LogMapUtils.getLogMapInstance());
        if (logs.isEmpty()) {
            QLog.i(TAG, "nothing to push");
            return;
        }
        O0000OOo request = O000000o_2.O00000o0("log/push");
        for (Map.Entry<String, String> entry : logs.entrySet()) {
            request.O00000o(entry.getKey(), entry.getValue());
        }
        request.O000000o(new O00000Oo_2<QApiResult<EmptyData>, EmptyData>(new O0000Oo0<EmptyData>() {
            @Override
            public void onSuccess(EmptyData data) {
                LogMapUtils.getLogMapInstance().keySet().removeAll(logs.keySet());
                QLog.i(TAG, "push success");
            }

            @Override
            public void onError(O0000O0o_2 e) {
                QLog.i(TAG, "push error : " + e.getMessage());
            }
        }) {
        });
    }
}
