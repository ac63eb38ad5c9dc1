package com.dalvivia.appkiosk.controller;

import android.app.Application;
import android.content.Context;

import com.dalvivia.appkiosk.model.utils.AppMonitoring;

/**
 * The app's start. Sets the context that Analytics and AppMonitoring read, then records the
 * app's start for the rate-dialog decision.
 */
public class Newsstand extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        AppMonitoring appMonitoring = AppMonitoring.create(applicationContext);
        appMonitoring.calcOpenAppCount();
        appMonitoring.fixTimeFirstSatart();
        appMonitoring.setupUpdate();
        appMonitoring.fixStartSession();
    }
}
