// Stand-in for Google Analytics v3 written for this project: builds hit parameter maps (event, timing) for EasyTracker.send.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder()
                .set("&t", "event")
                .set("&ec", category)
                .set("&ea", action)
                .set("&el", label)
                .set("&ev", value == null ? null : Long.toString(value));
    }

    public static MapBuilder createTiming(String category, Long intervalInMilliseconds, String name, String label) {
        return new MapBuilder()
                .set("&t", "timing")
                .set("&utc", category)
                .set("&utt", intervalInMilliseconds == null ? null : Long.toString(intervalInMilliseconds))
                .set("&utv", name)
                .set("&utl", label);
    }

    /** Sets a parameter; a null value leaves it out. */
    public MapBuilder set(String key, String value) {
        if (key != null) {
            if (value != null) {
                map.put(key, value);
            } else {
                map.remove(key);
            }
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
