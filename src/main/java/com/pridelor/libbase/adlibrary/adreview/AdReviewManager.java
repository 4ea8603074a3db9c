/*
 * Plain stand-in for the ad service's review switch, which is not part of this build: instead of
 * the service's own review state it only keeps ads off while a market reviews the app. The
 * whitelist config sends review rules keyed by device brand or channel; a value of "1" means that
 * brand or channel is under review. Until the rules have arrived, and after a failed load, no ad is
 * allowed.
 */
package com.pridelor.libbase.adlibrary.adreview;

import java.util.HashMap;

public class AdReviewManager {

    private static final String UNDER_REVIEW = "1";
    private static final AdReviewManager INSTANCE = new AdReviewManager();

    private volatile HashMap<String, String> reviewRules;

    public static AdReviewManager getInstance() {
        return INSTANCE;
    }

    public void setReviewRules(HashMap<String, String> rules) {
        reviewRules = rules;
    }

    /**
     * True when an ad may be shown in the scene.
     */
    public boolean review(AdReviewScene scene) {
        HashMap<String, String> rules = reviewRules;
        if (rules == null) {
            return false;
        }
        return !UNDER_REVIEW.equals(rules.get(scene.getBrand()))
                && !UNDER_REVIEW.equals(rules.get(scene.getChannel()));
    }
}
