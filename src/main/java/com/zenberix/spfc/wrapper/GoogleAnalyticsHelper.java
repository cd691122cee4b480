/*
 * Wraps EasyTracker to send analytics events and timings and to report activity start and stop,
 * all through one activity held by a static instance. Each constructor call replaces that
 * instance. The no-argument getInstance throws until a helper exists. Every send fetches the
 * tracker again and is skipped when none can be obtained.
 */
package com.zenberix.spfc.wrapper;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class GoogleAnalyticsHelper {

	public static GoogleAnalyticsHelper instance;
	
	public Activity mActivity;

	public static GoogleAnalyticsHelper getInstance(Activity pActivity) {
		if(instance == null) {
			// The constructor stores itself in instance. A later call with another activity
			// returns the first helper, which still holds the first activity.
			new GoogleAnalyticsHelper(pActivity);
		}
		return instance;
	}

	public static GoogleAnalyticsHelper getInstance() {
		if(instance == null) {
			throw new IllegalStateException("The instance must be created first");
		}
		return instance;
	}

	public GoogleAnalyticsHelper(Activity pActivity) {
		mActivity = pActivity;
		instance = this;
	}
	
	public void createEvent(int category, int action) {
		// category and action are string resource ids resolved through the stored activity; the
		// label is null and the value is 0.
		sendAnalyticsEvent(mActivity.getString(category), mActivity.getString(action), null, 0L);
	}
	
	public void sendAnalitycsEvent(String pCategory, String pAction, String pLavel) {
		sendAnalyticsEvent(pCategory, pAction, pLavel, 0);
	}
	
	public void sendAnalyticsEvent(String pCategory, String pAction, String pLabel, long pValue) {
		EasyTracker tracker = getEasyTracker();
		if(tracker != null) {
			tracker.send(MapBuilder.createEvent(pCategory, pAction, pLabel, pValue).build());
		}
	}
	
	public void sendAnalyticsTimingEvent(String pCategory, long pInterval, String pName, String pLabel) {
		EasyTracker tracker = getEasyTracker();
		if(tracker != null) {
			tracker.send(
		            MapBuilder.createTiming(pCategory, pInterval, pName, pLabel).build()
		            );
		}
	}
	
	/**
	 * Passes the stored activity to EasyTracker, not the one that is currently calling.
	 */
	public void onStart() {
		EasyTracker tracker = getEasyTracker();
		if(tracker != null) {
			tracker.activityStart(mActivity);
		}
	}
	
	public void onStop() {
		EasyTracker tracker = getEasyTracker();
		if(tracker != null) {
			tracker.activityStop(mActivity);
		}
	}
	
	/**
	 * Any exception from EasyTracker.getInstance turns into null, so callers skip sending instead
	 * of failing.
	 */
	private EasyTracker getEasyTracker() {
		EasyTracker tracker = null;
		try {
			tracker = EasyTracker.getInstance(mActivity);
		} catch (Exception e) {
			tracker = null;
		}
		return tracker;
	}

}
