// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

/**
 * Holds the open database and its transactions. initialize reads the application's meta-data:
 * AA_DB_NAME (default "Application.db"), AA_DB_VERSION (default 1) and AA_MODELS (comma-separated
 * model class names, whose tables are created). Tables of other models are created on first use.
 */
public final class ActiveAndroid {
    private static final String TAG = "ActiveAndroid";
    private static final String DEFAULT_DB_NAME = "Application.db";

    private static volatile SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    /** Always starts afresh: a helper left by an earlier call is closed first. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // ActiveAndroid logs and returns when it is already initialised; this stub instead closes
        // the open database and starts again on every call.
        dispose();

        Bundle meta = null;
        try {
            meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            Log.w(TAG, "cannot read the application meta-data", e);
        }
        if (meta == null) {
            meta = new Bundle();
        }
        Object name = meta.get("AA_DB_NAME");
        int version = 1;
        Object v = meta.get("AA_DB_VERSION");
        if (v instanceof Number) {
            version = ((Number) v).intValue();
        } else if (v != null) {
            try {
                version = Integer.parseInt(v.toString().trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "AA_DB_VERSION is not a number: " + v);
            }
        }

        SQLiteOpenHelper helper = new SQLiteOpenHelper(app,
                name != null ? name.toString() : DEFAULT_DB_NAME, null, Math.max(version, 1)) {
            // ActiveAndroid creates every model's table in onCreate and runs its SQL migration
            // scripts on upgrade. These callbacks do nothing, so tables come only from
            // TableInfo.of, and a higher AA_DB_VERSION migrates nothing.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        helper.getWritableDatabase();
        sHelper = helper;

        Object models = meta.get("AA_MODELS");
        if (models != null) {
            for (String className : models.toString().split(",")) {
                className = className.trim();
                if (className.isEmpty()) {
                    continue;
                }
                try {
                    Class<?> type = Class.forName(className, false, ActiveAndroid.class.getClassLoader());
                    if (Model.class.isAssignableFrom(type)) {
                        TableInfo.of(type.asSubclass(Model.class));
                    } else {
                        Log.w(TAG, "AA_MODELS: not a Model: " + className);
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "AA_MODELS: class not found: " + className);
                }
            }
        }
    }

    /** Closes the database; a later call needs initialize again. */
    public static synchronized void dispose() {
        SQLiteOpenHelper old = sHelper;
        sHelper = null;
        TableInfo.forgetCreatedTables();
        if (old != null) {
            try {
                old.close();
            } catch (RuntimeException e) {
                Log.w(TAG, "closing the old database failed", e);
            }
        }
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteOpenHelper helper = sHelper;
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialised: the Application must extend "
                    + "com.activeandroid.app.Application or call ActiveAndroid.initialize(context)");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
