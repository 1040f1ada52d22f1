// Stand-in for Fabric Crashlytics (not served): com.crashlytics.android.Crashlytics. There is no crash report
// server here, so a logged exception is recorded in the device log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /** Records a caught exception (as a non-fatal report would) in the log. */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception logged", throwable);
    }
}
