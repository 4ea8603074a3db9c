/*
 * VIP state of the current user as the server reports it, with the banner title and slogan.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

public class VipInfoEntity {

    public boolean isVip;
    public String title;
    public String slogan;
}
