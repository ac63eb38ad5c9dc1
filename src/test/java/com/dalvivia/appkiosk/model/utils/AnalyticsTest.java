/*
 * Drives Analytics through its tracker and reads each delivered hit back from the Android log, so
 * the assertions see the exact parameters that were sent.
 */
package com.dalvivia.appkiosk.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalvivia.appkiosk.controller.Newsstand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The last hit that the tracker delivered, read back from the log as a map. */
    private static Map<String, String> lastHit() {
        // Takes the newest "GAv4" entry; with none logged, size() - 1 is -1 and the get throws, so
        // call this only after a hit.
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        String text = hits.get(hits.size() - 1).msg;
        Map<String, String> hit = new HashMap<>();
        // The entry reads like "hit {cd=X, t=event, tid=Y}": the text between the brace and the
        // last character is split on ", ", and each key ends at its first '=', so values must not
        // contain ", ".
        for (String pair : text.substring(text.indexOf('{') + 1, text.length() - 1).split(", ")) {
            hit.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return hit;
    }

    @Test
    public void getInstanceSetsUpTheTrackerAndInitializeReplacesIt() {
        Analytics analytics = Analytics.getInstance();
        // The screen name set here stays on the tracker, so the later event still carries it as
        // "cd".
        analytics.sendScreen(Analytics.Screens.SCREEN_BOOKMARKS);
        assertEquals("screenview", lastHit().get("t"));
        analytics.sendEvent("Bookmarks", Analytics.Action.CLICK_BOOKMARKS);
        assertEquals("UA-00000000-0", lastHit().get("tid"));
        assertEquals(Analytics.Screens.SCREEN_BOOKMARKS, lastHit().get("cd"));

        // initialize builds a new tracker without the screen name, so the next hit has no "cd".
        analytics.initialize(Newsstand.applicationContext);
        analytics.sendEvent("Bookmarks", Analytics.Action.CLICK_BOOKMARKS);
        assertFalse(lastHit().containsKey("cd"));
    }

    @Test
    public void sendEventSendsCategoryLabelAndActionAndLogsThem() {
        Analytics.getInstance().sendEvent("Menu", "White", Analytics.Action.WHITE_MENU);

        Map<String, String> hit = lastHit();
        assertEquals("event", hit.get("t"));
        assertEquals("Menu", hit.get("ec"));
        assertEquals("White", hit.get("el"));
        assertEquals(Analytics.Action.WHITE_MENU, hit.get("ea"));
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Analytics");
        assertEquals("AnalyticsLog: Category - Menu; Label - White; Action - WHITE_MENU",
                lines.get(lines.size() - 1).msg);

        // The two-argument form sends an empty label.
        Analytics.getInstance().sendEvent("Menu", Analytics.Action.SHOW_MENU);
        assertEquals("", lastHit().get("el"));
        assertEquals(Analytics.Action.SHOW_MENU, lastHit().get("ea"));
    }
}
