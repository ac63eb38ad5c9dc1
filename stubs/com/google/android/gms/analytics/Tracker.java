/*
 * Stand-in for Google Analytics' tracker (see GoogleAnalytics): a hit is the builder's
 * parameters plus the tracking id and the screen name set here, delivered by writing it to the
 * Android log under the tag "GAv4".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private static final String TAG = "GAv4";
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new TreeMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("tid", trackingId);
    }

    /**
     * Stays set, so every later hit of this tracker carries it.
     */
    public void setScreenName(String screenName) {
        fields.put("cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(fields);
        hit.putAll(params);
        if (!analytics.isDryRun()) {
            Log.i(TAG, "hit " + hit);
        }
    }

    /**
     * There is no advertising id on this host, so the setting changes nothing here.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /**
     * The stand-in never tracks activities by itself, so the setting changes nothing here.
     */
    public void enableAutoActivityTracking(boolean enabled) {
    }
}
