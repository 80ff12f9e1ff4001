package com.JalriMex.JalriMex;

import android.app.Application;

/**
 * The app's Application, named in the manifest. It hands its context to the static helpers that
 * have none of their own: ConnectivityReceiver.isConnected and Splash_Screen.savePreferences.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created; until then getInstance returns null.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
