/*
 * Stands in for the maker's SDK top-activity lookup (qcom.common.activity.ActivityStack). The same
 * activities are tracked by qcom.common.lifecycle.ActivityStack, which this reads.
 */
package qcom.common.activity;

import android.app.Activity;

public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return qcom.common.lifecycle.ActivityStack.getInstance().getTopActivity();
    }
}
