/*
 * Starts ACRA crash reporting when the application process is created, with a toast shown on a
 * crash, and lets a system property replace the report URI given in the annotation.
 */
package com.zenberix.spfc.util;

import com.activeandroid.app.Application;
import com.zenberix.avalanche.R;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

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
		super.onCreate();
		ACRA.init(this);
		// The setting avalanche.crashUri points the reports at another server.
		String crashUri = System.getProperty("avalanche.crashUri");
		// When the property is unset, reports keep going to the formUri from the annotation.
		if (crashUri != null) {
			ACRA.getConfig().setFormUri(crashUri);
		}
	}
}
