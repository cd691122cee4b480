// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/**
 * Opens the database described by the manifest meta-data (AA_DB_NAME, AA_DB_VERSION, AA_MODELS) in
 * onCreate. Every onCreate initialises again, so each new Application (each Robolectric test) gets
 * its own database.
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }
}
