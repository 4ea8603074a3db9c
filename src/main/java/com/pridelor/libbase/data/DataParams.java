/*
 * Identity the data reporter attaches to every event: user id, OAID and channel.
 */
package com.pridelor.libbase.data;

public class DataParams {

    private String userId = "";
    private String oaid = "";
    private String channel = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
