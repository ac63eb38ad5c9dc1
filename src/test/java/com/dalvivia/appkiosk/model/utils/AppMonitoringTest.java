/*
 * Checks when AppMonitoring decides the rate dialog is due, by seeding open counts and past times
 * in the "Kiosk" preferences and then calling isShowRate. Each pause flag is cleared by isShowRate
 * itself once its time has run out, and the call that clears it still returns false.
 */
package com.dalvivia.appkiosk.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvivia.appkiosk.controller.Newsstand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AppMonitoring reads the real clock, so past times are set through the "Kiosk" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMonitoringTest {
    private static final long MINUTE = 60 * 1000L;
    /**
     * One day is 86,400,000 ms, the unit of System.currentTimeMillis.
     */
    private static final long DAY = 24 * 60 * MINUTE;

    private Newsstand application;
    private SharedPreferences preferences;
    private AppMonitoring monitoring;

    @Before
    public void setUp() {
        application = (Newsstand) RuntimeEnvironment.getApplication();
        preferences = application.getSharedPreferences("Kiosk", Context.MODE_PRIVATE);
        monitoring = AppMonitoring.create(application);
    }

    /**
     * commit stores the value before returning, so the next read in the test sees it.
     */
    private void put(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * A moment the given milliseconds in the past, e.g. ago(6 * DAY) is six days before now.
     */
    private long ago(long millis) {
        return System.currentTimeMillis() - millis;
    }

    @Test
    public void theFifthOpenOfAFreshSessionIsDueAndTheFourthIsNot() {
        // Robolectric's own start was the first open, so these three calls bring the count to 4;
        // the next call makes it 5 and due.
        application.onCreate();
        application.onCreate();
        application.onCreate();
        assertFalse(monitoring.isShowRate());

        application.onCreate();
        assertTrue(monitoring.isShowRate());
    }

    @Test
    public void aLaterStartKeepsTheFirstStartAndUpdateTimesAndRenewsTheSession() {
        put("time_start_app52", 1000);
        put("update_version_time52", 2000);
        put("start_time_session", 3000);

        // Counts as the second open: the stored first-start and update times are kept, while the
        // session start moves to now.
        application.onCreate();

        assertEquals(2, preferences.getLong("open_app_count52", 0));
        assertEquals(1000, monitoring.getTime());
        assertEquals(2000, preferences.getLong("update_version_time52", 0));
        assertTrue(preferences.getLong("start_time_session", 0) > 3000);
    }

    @Test
    public void outsideTheSessionWindowTheIgnorePauseStarts() {
        put("open_app_count52", 5);
        // A session begun 31 minutes ago is outside the window, so isShowRate refuses and sets the
        // ignore pause.
        put("start_time_session", ago(31 * MINUTE));

        assertFalse(monitoring.isShowRate());
        assertTrue(preferences.getBoolean("on_pause_post_gnore52", false));
    }

    @Test
    public void theIgnorePauseClearsAfterSevenDaysOnAMultipleOfTheSetting() {
        monitoring.pausePostIgnore(true);
        put("open_app_count52", 5);
        put("time_last_show_rate52", ago(6 * DAY));
        assertFalse(monitoring.isShowRate());
        assertTrue(preferences.getBoolean("on_pause_post_gnore52", false));

        // Eight days have passed, but 6 opens do not count as due, so the pause stays.
        put("open_app_count52", 6);
        put("time_last_show_rate52", ago(8 * DAY));
        assertFalse(monitoring.isShowRate());
        assertTrue(preferences.getBoolean("on_pause_post_gnore52", false));

        put("open_app_count52", 5);
        // With 5 opens the pause clears on this call, which still returns false; the next call is
        // due.
        assertFalse(monitoring.isShowRate());
        assertFalse(preferences.getBoolean("on_pause_post_gnore52", true));
        assertTrue(monitoring.isShowRate());
    }

    @Test
    public void theNotEmailPauseClearsAfterSixtyDays() {
        put("open_app_count52", 5);
        monitoring.pausePostNotEmail(true);
        monitoring.fixPausePostMail();
        assertFalse(monitoring.isShowRate());
        assertTrue(monitoring.onPausePostNotEmail());

        // 61 days after the pause was stamped, the not-email pause clears.
        put("time_pause_send_email", ago(61 * DAY));
        assertFalse(monitoring.isShowRate());
        assertFalse(monitoring.onPausePostNotEmail());
    }

    @Test
    public void theFinishPauseClearsAfterNinetyDaysOrThirtyWhenItBeganBeforeTheUpdate() {
        put("open_app_count52", 5);
        monitoring.pausePostFinish(true);
        monitoring.fixTimeFinish();
        assertFalse(monitoring.isShowRate());
        assertTrue(monitoring.onPausePostFinish());

        put("update_version_time52", ago(100 * DAY));
        // The pause began after the update, so the 90-day limit holds and 31 days is too short.
        put("time_pause_finish", ago(31 * DAY));
        assertFalse(monitoring.isShowRate());
        assertTrue(monitoring.onPausePostFinish());

        put("time_pause_finish", ago(91 * DAY));
        assertFalse(monitoring.isShowRate());
        assertFalse(monitoring.onPausePostFinish());

        monitoring.pausePostFinish(true);
        // With the update stamped now, the pause began before it, so 31 days is enough to clear
        // it.
        put("update_version_time52", ago(0));
        put("time_pause_finish", ago(31 * DAY));
        assertFalse(monitoring.isShowRate());
        assertFalse(monitoring.onPausePostFinish());
    }
}
