/*
 * Pay config from app/member/info: whether pay is open, whether it must be paid, and the entry
 * icon of the banner.
 */
package com.pridelor.libbase.paylibrary.net.data;

public class PayConfigData {

    private boolean open;
    private boolean mustPay;
    private String entryIcon;

    public boolean isOpen() {
        return open;
    }

    public boolean isMustPay() {
        return mustPay;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    @Override
    public String toString() {
        return "PayConfigData{open=" + open + ", mustPay=" + mustPay + ", entryIcon=" + entryIcon + "}";
    }
}
