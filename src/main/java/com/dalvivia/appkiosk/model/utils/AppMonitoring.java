/*
 * Keeps launch counts and timestamps in the private SharedPreferences file "Kiosk" and uses them
 * to decide when a rate-the-app prompt may show. Callers record launches, session start, first
 * start, update time and pause times, and they set or clear three pause flags. isShowRate reads
 * all of this. It checks the flags in the order ignore, not-email, finish. While any flag is set,
 * the prompt is not shown and the call only tests whether that pause has run out. Each create call
 * builds a new instance, but all instances read and write the same stored values.
 */
package com.dalvivia.appkiosk.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvivia.appkiosk.controller.Newsstand;

public class AppMonitoring {
    public static boolean sawUnitRaet = false;
    /**
     * Preference keys; renaming one makes its stored value fall back to the default.
     */
    private static final String OPEN_APP_COUNT = "open_app_count52";
    private static final String START_APP = "start_app52";
    private static final String UPDATE_VERSION_TIME = "update_version_time52";
    private static final String TIME_START_APP = "time_start_app52";
    private static final String TIME_LAST_SHOW_RATE = "time_last_show_rate52";
    private static final String TIME_PAUSE_POST_EMAIL = "time_pause_send_email";
    private static final String TIME_PAUSE_FINISH = "time_pause_finish";
    private static final String OPEN_MATERIAL_COUNT = "open_material_count52";
    private static final String ON_PAUSE_POST_IGNORE = "on_pause_post_gnore52";
    private static final String ON_PAUSE_POST_NOT_EMAIL = "on_pause_post_email52";
    private static final String ON_PAUSE_POST_FINISH = "on_pause_post_finish";
    /**
     * 30 minutes = 1,800,000 ms.
     */
    private static final long TIME_INTERVAL_SESSION = 1000 * 60 * 30;
    /**
     * 7 days = 604,800,000 ms, which still fits in an int.
     */
    private static final long TIME_INTERVAL_PAUSE_POST_IGNORE = 1000 * 60 * 60 * 24 * 7;
    /**
     * 60 days = 5,184,000,000 ms, which exceeds Integer.MAX_VALUE (2,147,483,647). The 1000L
     * forces long arithmetic so the product does not overflow.
     */
    private static final long TIME_INTERVAL_SEND_MAIL = 1000L * 60 * 60 * 24 * 60;
    private static final long TIME_INTERVAL_FINISH = 1000L * 60 * 60 * 24 * 90;
    /**
     * 30 days = 2,592,000,000 ms, also beyond int range, hence 1000L.
     */
    private static final long TIME_INTERVAL_FINISH_ONE_MONTH = 1000L * 60 * 60 * 24 * 30;
    private static final String START_TIME_SESSION = "start_time_session";
    private SharedPreferences preferences;

    private AppMonitoring(Context context) {
        preferences = context.getSharedPreferences("Kiosk", Context.MODE_PRIVATE);
    }

    public static AppMonitoring create(Context context) {
        return new AppMonitoring(context);
    }

    public void calcOpenAppCount() {
        long appCount = preferences.getLong(OPEN_APP_COUNT, 0);
        // apply updates the in-memory value at once and writes to disk later, so a following read
        // in this process sees the new count.
        preferences.edit().putLong(OPEN_APP_COUNT, ++appCount).apply();
    }

    private long getOpenAppCount() {
        return preferences.getLong(OPEN_APP_COUNT, 0);
    }

    private long getTimePauseEmail() {
        return preferences.getLong(TIME_PAUSE_POST_EMAIL, 0);
    }

    private boolean isPauseEmailEnded() {
        // If no pause time was stored, the default 0 makes the gap huge and the pause counts as
        // ended.
        return (System.currentTimeMillis() - getTimePauseEmail()) > TIME_INTERVAL_SEND_MAIL;
    }

    public void fixPausePostMail() {
        preferences.edit().putLong(TIME_PAUSE_POST_EMAIL, System.currentTimeMillis()).apply();
    }

    public void fixStartSession() {
        preferences.edit().putBoolean(START_TIME_SESSION, false).putLong(START_TIME_SESSION, System.currentTimeMillis()).apply();
    }

    public void fixTimeFinish() {
        preferences.edit().putLong(TIME_PAUSE_FINISH, System.currentTimeMillis()).apply();
    }

    private void fixLastTimeShow() {
        preferences.edit().putLong(TIME_LAST_SHOW_RATE, System.currentTimeMillis()).apply();
    }

    private long getLastTimeShow() {
        return preferences.getLong(TIME_LAST_SHOW_RATE, 0);
    }

    public void setupUpdate() {
        // -1 means nothing is stored yet. Only the first call records a time; later calls leave it
        // unchanged.
        long updateTime = preferences.getLong(UPDATE_VERSION_TIME, -1);
        if (updateTime == -1) {
            preferences.edit().putLong(UPDATE_VERSION_TIME, System.currentTimeMillis()).apply();
        }
    }

    private boolean onUpdate(long time) {
        // Defaults to 0 here, so with no update time stored, any non-negative time gives false.
        long updTime = preferences.getLong(UPDATE_VERSION_TIME, 0);
        return time < updTime;
    }

    public void fixTimeFirstSatart() {
        // START_APP defaults to true, so only the first call passes and stores TIME_START_APP;
        // later calls return at once.
        if (!preferences.getBoolean(START_APP, true)) return;
        preferences.edit().putBoolean(START_APP, false).putLong(TIME_START_APP, System.currentTimeMillis()).apply();
    }

    private long startedSession() {
        return preferences.getLong(START_TIME_SESSION, 0);
    }

    private long getTimePauseFinish() {
        return preferences.getLong(TIME_PAUSE_FINISH, 0);
    }

    public long getTime() {
        return preferences.getLong(TIME_START_APP, 0);
    }

    private boolean mainCondition() {
        int every = ConfigManager.instance(Newsstand.applicationContext).getRateAppDisplayEvery();
        // 0 disables the prompt and also avoids a modulo by zero, which would throw
        // ArithmeticException. With every = 5, this passes on counts 5, 10, 15.
        if (every == 0) return false;
        return (getOpenAppCount() % every) == 0;
    }

    public void pausePostIgnore(boolean ignore) {
        preferences.edit().putBoolean(ON_PAUSE_POST_IGNORE, ignore).apply();
    }

    public void pausePostNotEmail(boolean notEmail) {
        preferences.edit().putBoolean(ON_PAUSE_POST_NOT_EMAIL, notEmail).apply();
    }

    public void pausePostFinish(boolean finish) {
        preferences.edit().putBoolean(ON_PAUSE_POST_FINISH, finish).apply();
    }

    public boolean onPausePostFinish() {
        return preferences.getBoolean(ON_PAUSE_POST_FINISH, false);
    }

    private boolean onPausePostIgnore() {
        return preferences.getBoolean(ON_PAUSE_POST_IGNORE, false);

    }

    public boolean onPausePostNotEmail() {
        return preferences.getBoolean(ON_PAUSE_POST_NOT_EMAIL, false);
    }

    private boolean childrenIgnorCondition() {
        // True only within 30 minutes of the stored session start; with no start stored (0) it is
        // false.
        return (System.currentTimeMillis() - startedSession()) < TIME_INTERVAL_SESSION;
    }

    private boolean childrenIgnorPauseCondition() {
        // With no show recorded, the last show time is 0 and this part is true.
        boolean onTime = (System.currentTimeMillis() - getLastTimeShow()) > TIME_INTERVAL_PAUSE_POST_IGNORE;
        boolean onOpenApp = false;
        int every = ConfigManager.instance(Newsstand.applicationContext).getRateAppDisplayEvery();
        if (every != 0) onOpenApp = (getOpenAppCount() % every) == 0;
        return onTime && onOpenApp;
    }

    private boolean childrenFinishCondition() {
        boolean threeMonths = (System.currentTimeMillis() - getTimePauseFinish()) > TIME_INTERVAL_FINISH;
        boolean oneMonth = (System.currentTimeMillis() - getTimePauseFinish()) > TIME_INTERVAL_FINISH_ONE_MONTH;
        boolean onUpd = onUpdate(getTimePauseFinish());
        // Ends the finish pause after 90 days, or after 30 days when the pause began before the
        // stored update time. Example: a pause 40 days old that began before the update time makes
        // oneMonth and onUpd true, so the pause ends.
        return threeMonths || (oneMonth && onUpd);
    }


    /**
     * Decides whether the rate dialog should be shown; while a pause is active it only
     * checks whether that pause is over and clears it.
     */
    public boolean isShowRate() {
        // Each call resolves at most one pause. A call that clears a pause still returns false, so
        // the prompt can appear on the next call at the earliest.
        boolean show = false;
        if (onPausePostIgnore()) {
            if (childrenIgnorPauseCondition()) {
                pausePostIgnore(false);
            }
        } else {
            if (onPausePostNotEmail()) {
                if (isPauseEmailEnded()) {
                    pausePostNotEmail(false);
                }
            } else {
                if (onPausePostFinish()) {
                    if (childrenFinishCondition()) pausePostFinish(false);
                } else {
                    // Example with every = 3: count 6 with the session started 10 minutes ago
                    // gives true and records the show time. The same count 40 minutes into the
                    // session gives false and sets the ignore pause, which then needs 7 days since
                    // the last show and a count divisible by 3 to clear.
                    boolean onMainCondition = mainCondition();
                    boolean onChildrenIgnorCondition = childrenIgnorCondition();
                    show = onMainCondition && onChildrenIgnorCondition;
                    if (show) fixLastTimeShow();
                    // Set whenever the 30-minute window has passed, even if the count condition
                    // failed.
                    if (!onChildrenIgnorCondition) pausePostIgnore(true);
                }

            }
        }
        return show;
    }


}
