/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the package registry
 * does not serve. There is no crash-reporting service here: a recorded exception is written to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Logs a non-fatal exception. */
    public void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception recorded: " + throwable, throwable);
    }
}
