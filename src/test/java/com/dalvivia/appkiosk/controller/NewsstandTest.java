/*
 * Checks that the test runtime starts the app through Newsstand and that its single start is
 * recorded in the "Kiosk" preferences.
 */
package com.dalvivia.appkiosk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalvivia.appkiosk.model.utils.AppMonitoring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsstandTest {

    @Test
    public void startsFromTheManifestAndRecordsTheStart() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof Newsstand);
        assertSame(application, Newsstand.applicationContext);
        // Robolectric has already run onCreate once before the test body, so the open count is
        // exactly 1 here.
        assertEquals(1, application.getSharedPreferences("Kiosk", Context.MODE_PRIVATE)
                .getLong("open_app_count52", 0));
        // A positive value shows that the first-start time was stamped during that start.
        assertTrue(AppMonitoring.create(application).getTime() > 0);
    }
}
