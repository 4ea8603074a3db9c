/*
 * Stands in for the maker's SDK initialiser (qcom.common.CommonSdkInit). The maker's services are not
 * rebuilt: init only keeps the application, app id and channel it is given.
 */
package qcom.common;

import android.app.Application;

public class CommonSdkInit {

    private static final CommonSdkInit INSTANCE = new CommonSdkInit();

    private Application application;
    private String appId;
    private String channel;

    public static CommonSdkInit getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void init(Application application, String appId, String channel) {
        this.application = application;
        this.appId = appId;
        this.channel = channel;
    }
}
