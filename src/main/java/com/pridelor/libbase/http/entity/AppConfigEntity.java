/*
 * App config sent by the server: the request intervals, the update switch with its text and force
 * flag, and the list of hidden features. unFlow is local only and marks a config already handled.
 */
package com.pridelor.libbase.http.entity;

public class AppConfigEntity {

    private transient boolean unFlow;
    private int intervals;
    private int twoStageInterval;
    private int saveInterval;
    private boolean updateStatus;
    private String updateDesc;
    private boolean forceUpdate;
    private String hidesSwitch;

    public boolean isUnFlow() {
        return unFlow;
    }

    public void setUnFlow(boolean unFlow) {
        this.unFlow = unFlow;
    }

    public int getIntervals() {
        return intervals;
    }

    public int getTwoStageInterval() {
        return twoStageInterval;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getHidesSwitch() {
        return hidesSwitch;
    }
}
