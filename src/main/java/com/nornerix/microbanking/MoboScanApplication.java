/*
 * Keeps the running Application in a static field set in onCreate, so get() returns null before
 * then.
 */
package com.nornerix.microbanking;

import android.app.Application;

public class MoboScanApplication extends Application {

    private static MoboScanApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MoboScanApplication get() {
        return instance;
    }
}
