/*
 * Stands in for the maker's SDK activity lifecycle states (qcom.common.lifecycle.ActivityState).
 */
package qcom.common.lifecycle;

public enum ActivityState {
    CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
