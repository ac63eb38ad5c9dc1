package com.dalvivia.appkiosk.model.utils;

import android.util.Log;

/**
 * The app's log helper.
 */
public final class MyLog {

    private MyLog() {
        //do nothing
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
