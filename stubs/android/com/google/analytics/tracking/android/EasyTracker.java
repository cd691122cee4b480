// Stand-in for Google Analytics v3 written for this project: records every hit in memory (getHits()) instead of sending it.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final List<Map<String, String>> HITS = new ArrayList<>();

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    /** Records a copy of the hit. */
    public void send(Map<String, String> params) {
        record(params == null ? new HashMap<String, String>() : new HashMap<>(params));
    }

    /** Records {"&t":"appview", "&cd": the activity's class name}. */
    public void activityStart(Activity activity) {
        record(screenHit("appview", activity));
    }

    /** Records {"&t":"activityStop", "&cd": the activity's class name} (a stand-in marker, not a real hit type). */
    public void activityStop(Activity activity) {
        record(screenHit("activityStop", activity));
    }

    /** Stand-in only: a snapshot of the hits recorded so far in this process, oldest first. */
    public static List<Map<String, String>> getHits() {
        synchronized (HITS) {
            return Collections.unmodifiableList(new ArrayList<>(HITS));
        }
    }

    /** Stand-in only: forgets the recorded hits. */
    public static void clearHits() {
        synchronized (HITS) {
            HITS.clear();
        }
    }

    private static Map<String, String> screenHit(String type, Activity activity) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", type);
        if (activity != null) {
            hit.put("&cd", activity.getClass().getName());
        }
        return hit;
    }

    private static void record(Map<String, String> hit) {
        synchronized (HITS) {
            HITS.add(Collections.unmodifiableMap(hit));
        }
    }
}
