package com.dalvivia.appkiosk.model.utils;

import android.content.Context;

import com.dalvivia.appkiosk.R;

/**
 * The app's settings, read from the resources it ships with; one instance per process.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private final int rateAppDisplayEvery;

    private ConfigManager(Context context) {
        rateAppDisplayEvery = context.getResources().getInteger(R.integer.rate_app_display_every);
    }

    public static synchronized ConfigManager instance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    /**
     * How many app opens lie between showings of the rate dialog; 0 turns the dialog off.
     */
    public int getRateAppDisplayEvery() {
        return rateAppDisplayEvery;
    }
}
