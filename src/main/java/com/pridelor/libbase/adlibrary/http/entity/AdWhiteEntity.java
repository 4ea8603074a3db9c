/*
 * Ad whitelist config: the ad review rules and the push keys to register.
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;
import java.util.List;

public class AdWhiteEntity {

    private HashMap<String, String> adReviewRules;
    private List<String> pushList;

    public HashMap<String, String> getAdReviewRules() {
        return adReviewRules;
    }

    public List<String> getPushList() {
        return pushList;
    }

    @Override
    public String toString() {
        return "AdWhiteEntity{adReviewRules=" + adReviewRules + ", pushList=" + pushList + "}";
    }
}
