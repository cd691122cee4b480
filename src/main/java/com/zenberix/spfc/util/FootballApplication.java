package com.zenberix.spfc.util;

import com.activeandroid.app.Application;
import com.zenberix.avalanche.R;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * ACRA reads its crash-report settings from this annotation. TOAST mode shows crash_toast_text
 * when a crash is caught.
 */
@ReportsCrashes(
        formKey = "",
        formUri = "http://reports.example/acra",
		mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.crash_toast_text)
public class FootballApplication extends Application {

	public FootballApplication() {
	}

	@Override
	public void onCreate() {
		// Must run first so the ActiveAndroid Application base class does its own setup.
		super.onCreate();
	}
}
