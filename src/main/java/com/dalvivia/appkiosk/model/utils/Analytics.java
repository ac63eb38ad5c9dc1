/*
 * Sends screen views and events to Google Analytics through one static Tracker, which a lazily
 * created singleton sets up. The first getInstance call loads SingletonHolder. Its initializer
 * runs the private constructor, which calls initialize with Newsstand.applicationContext, so that
 * context must be set before the first call. initialize builds the tracker and applies its
 * settings. sendScreen and sendEvent then write hits to it and do nothing while it is still null.
 * The nested Screens and Action classes hold string constants for screen names and event actions,
 * and those exact strings are what get reported.
 */
package com.dalvivia.appkiosk.model.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalvivia.appkiosk.controller.Newsstand;

public class Analytics {
    /**
     * Read from AnaliticsId, which is package-private, so only classes in this package can reach
     * the id directly.
     */
    private static final String GOOGLE_ANALYTICS_ID = AnaliticsId.GOOGLE_ANALYTICS_ID;
    /**
     * Tag for the MyLog line written by sendEvent.
     */
    private static final String TAG = "Analytics";
    /**
     * Static and shared by every caller. It stays null until initialize runs, and each later
     * initialize call replaces it with a new tracker.
     */
    private static Tracker tracker;


    /**
     * Private, so the only instance is the one created in SingletonHolder.
     */
    private Analytics() {
        // Runs once, while SingletonHolder is being initialized. If it throws, the holder class
        // fails to initialize and getInstance calls fail too.
        initialize(Newsstand.applicationContext);
    }

    /**
     * Lazy and thread-safe through the JVM's class-initialization rules: SingletonHolder is loaded
     * on the first call, not when Analytics itself is loaded.
     */
    public static Analytics getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    /**
     * The screen name is set on the tracker before the hit is built, so the screen-view hit
     * carries it. The name also stays set on the tracker for later hits until it is replaced.
     */
    public void sendScreen(String screenName) {
        // Skipped silently while initialize has not produced a tracker.
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * The parameters run category, label, action, while the builder is filled category, action,
     * label. Swapping arguments at a call site swaps what is reported as action and label.
     */
    public void sendEvent(String category, String label, String action) {
        if (tracker != null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory(category);
            eventBuilder.setAction(action);
            eventBuilder.setLabel(label);
            tracker.send(eventBuilder.build());
            // Logged only after the hit has been handed to the tracker and only when a tracker
            // exists. For example, sendEvent("Menu", "tab", "Show menu") logs "AnalyticsLog:
            // Category - Menu; Label - tab; Action - Show menu".
            MyLog.d(TAG, String.format("AnalyticsLog: Category - %s; Label - %s; Action - %s", category, label, action));
        }
    }

    /**
     * Overload without a label: it forwards an empty string in the label position, so the log line
     * shows a blank label.
     */
    public void sendEvent(String category, String action) {
        sendEvent(category, "", action);
    }

    /**
     * Public, so it can be called again with another context. Each call creates a new tracker and
     * re-applies the same three settings.
     */
    public void initialize(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker(GOOGLE_ANALYTICS_ID);
        // With dry run off, hits are actually dispatched rather than only processed locally.
        GoogleAnalytics.getInstance(context).setDryRun(false);
        tracker.enableAdvertisingIdCollection(true);
        // Automatic activity tracking is off, so screens are recorded only through explicit
        // sendScreen calls.
        tracker.enableAutoActivityTracking(false);
    }

    /**
     * Holder for the initialization-on-demand idiom; its static field is created the first time
     * getInstance reads it.
     */
    private static class SingletonHolder {
        public static final Analytics HOLDER_INSTANCE = new Analytics();
    }

    /**
     * An inner, not static, class, but its fields are compile-time constants, so they can be read
     * as Analytics.Screens.NAME without any instance. The private constructor blocks creation from
     * outside Analytics.
     */
    public class Screens {

        /**
         * Each value is the literal text a screen view would be reported under. Changing a value,
         * not just the constant name, changes the reported name, so data from before and after
         * will not match.
         */
        public static final String SCREEN_SITE_SELECTION = "Site selection screen";
        public static final String WEBVIEW_SCREEN = "Webpage screen";
        public static final String YOUTUBE_PLAYER = "YouTube Player";
        public static final String SCREEN_ABOUT_APP = "About app screen";
        public static final String SCREEN_OTHER_APPS = "Other apps screen";
        public static final String SCREEN_EDIT_CATEGORY = "Edit category";
        public static final String SCREEN_EDIT_CATEGORY_SITE = "Edit category site";
        public static final String SCREEN_OPEN_TABS = "Opened tabs screen";
        public static final String SCREEN_BOOKMARKS = "Bookmark screen";
        public static final String SCREEN_SEARCH = "SCREEN_SEARCH";
        public static final String SCREEN_PHOTO = "photo screen";
        public static final String SCREEN_VK_WALL_POST = "VK Wall Post";
        public static final String SCREEN_SHOWCASE = "showcase screen";
        public static final String SPLASH_SCREEN = "splash_screen";
        public static final String MAIN_SCREEN = "main_screen";
        public static final String ADD_NEW_SOURCE_SCREEN = "add_new_source_screen";

        private Screens() {
        }

    }

    /**
     * Event action strings in mixed styles: spaced words, snake_case and upper case. Reports group
     * events by the exact string, so values must stay as they are for data to stay comparable.
     */
    public class Action {

        public static final String OPEN_SCREEN_SITE_SELECTION = "Open screen site selection";
        public static final String BUTTON_PRESSED_OK_SITE_SELECTION_SCREEN = "Button pressed ok site selection screen";
        public final static String PRESSED_CONTEXT_MENU_WV_COPY_LINK = "PRESSED_CONTEXT_MENU_WV_COPY_LINK";
        public final static String PRESSED_CONTEXT_MENU_WV_OPEN_TAB = "PRESSED_CONTEXT_MENU_WV_OPEN_TAB";
        public final static String PRESSED_DIALOG_EXIT_CANCEL = "pressed_dialog_exit_cancel";
        public final static String PRESSED_DIALOG_EXIT_OK = "pressed_dialog_exit_ok";
        public final static String NOT_INTERNET = "not_internet";
        public final static String FIRST_SCREEN = "first_screen_visible";
        public final static String TEXT_SIZE_WEBVIEW_MINUS = "text_size_webview_minus";
        public final static String TEXT_SIZE_WEBVIEW_PLUS = "text_size_webview_plus";
        public final static String MENU_TEXT_SIZE_FORMAT = "menu_text_size_format";
        public final static String REMOVE_ALL_TABS = "Remove_all_tabs";
        public final static String REMOVE_OPEN_TAB = "Remove_open_tab";
        public final static String OPEN_BACKGROUND_MAGAZINE = "Open background magazine";
        public final static String SESSION_OPEN_TAB = "session open tabs";
        public final static String PRESSING_THE_TAB_OPEN = "Pressing the tab open";
        public final static String PRESSED_ICON_OPEN_TABS_WEB = "Pressed icon open tabs WEB";
        public final static String PRESSED_ICON_OPEN_TABS_TABS = "Pressed icon open tabs TABS";
        public final static String PRESSED_ICON_OPEN_TABS_MAIN = "Pressed icon open tabs MAIN";
        public final static String LEAVE_COMMENT = "Leave comment";
        public static final String ADD_TO_BOOKMARKS = "Add to bookmarks";
        public static final String REMOVE_FROM_BOOKMARKS = "Remove_from_bookmarks";
        public static final String CLICK_BOOKMARKS = "CLICK_BOOKMARKS";
        public static final String FULL_SITE_VERSION = "full_site_version";
        public static final String NO_IMAGE = "no_images";
        public static final String NO_ANIMATION = "no_animations";
        public static final String GO_FORWARD = "Go forward";
        public static final String EDIT_MAGAZINE = "Edit magazine";
        public static final String MAGAZINE_PICKED = "Magazine picked";

        public static final String MAIL_US = "Mail us";
        public static final String GO_BACK = "go_back";
        public static final String OPEN_SCREEN = "Open screen";
        public static final String CLICKING_ON_THE_KIOSK_MENU = "Clicking on the Kiosk menu";
        public static final String SHARE_APP = "Share application";
        public static final String REMOVE_MYSHOWCASE = "Remove_myshowcase";
        public static final String MAGAZINE_PICKED_MYSHOWCASE = "Magazine picked myshocase";
        public static final String MENU_CHOOSE_CATEGORY = "MENU_CHOOSE_CATEGORY";
        public static final String BUTTON_CHOOSE_CATEGORY = "BUTTON_CHOOSE_CATEGORY";
        public static final String CLICKING_ITEM_BACK_IN_SHOWCASE = "Clicking item back in showcase";
        public static final String ADD_CATEGORY = "ADD_CATEGORY";
        public static final String REMOVE_CATEGORY = "REMOVE_CATEGORY";
        public static final String ADD_TO_MYSHOWCASE = "ADD_TO_MYSHOWCASE";
        public static final String PRESS_CHOOSE_SITE_MYSHOWCASE = "PRESS_CHOOSE_SITE_MYSHOWCASE";
        public static final String REFRESH_CATEGORY = "REFRESH_CATEGORY";
        public static final String ADD_SITES_CATEGORIES = "ADD_SITES_CATEGORIES";
        public static final String ADD_BUTTON_SITES = "ADD_BUTTON_SITES";
        public static final String REMOVE_SITE_CATEGORY = "REMOVE_SITE_CATEGORY";
        public static final String PRESSED_ARROW_GO_BACK = "PRESSED_ARROW_GO_BACK";
        public static final String PRESS_PHOTO_SHARE = "PRESS_PHOTO_SHARE";
        public static final String PRESS_PHOTO_DOWNLOAD = "PRESS_PHOTO_DOWNLOAD";
        public static final String PHOTO_PRESS_FEED = "PHOTO_PRESS_FEED";
        public static final String PRESS_UP_FEED = "PRESS_UP_FEED";
        public static final String PRESS_SOURCE_FEED = "PRESS_SOURCE_FEED";
        public static final String REMOVE_SITE_FEED = "REMOVE_SITE_FEED";
        public static final String REMOVE_SITE_CATEGORY_SCREEN = "REMOVE_SITE_CATEGORY_SCREEN";
        public static final String SHARE_LINK = "Share link";
        public static final String SHARE_FEED = "SHARE_FEED";
        public static final String NO_SITE_SCREEN_SELECTION = "NO_SITE_SCREEN_SELECTION";
        public static final String WHITE_MENU = "WHITE_MENU";
        public static final String ORANGE_MENU = "ORANGE_MENU";
        public static final String GO_BACK_MENU = "Go_back_menu";
        public static final String PRESS_SEARCH = "PRESS_SEARCH";
        public static final String ADD_SITE_SEARCH = "ADD_SITE_SEARCH";
        public static final String REMOVE_SITE_SEARCH = "REMOVE_SITE_SEARCH";
        public static final String SHOW_NO_SEARCH_RESULTS = "SHOW_NO_SEARCH_RESULTS";
        public static final String ADD_SITE_URL_NO_SEARCH_RESULTS = "ADD_SITE_URL_NO_SEARCH_RESULTS";
        public static final String SHOW_MENU = "Show menu";
        public static final String GOING_ON_DALVIVIA_COM = "Going on appmaker.example";
        public static final String SHOW_CAP_NOT_INTERNET = "Show cap not internet";
        public static final String ADD_SITE_URL_DONE = "ADD_SITE_URL_DONE";
        public static final String ADD_SITE_URL = "ADD_SITE_URL";
        public static final String SHOW_RATEUS = "SHOW_RATEUS";
        public static final String SHOW_RATEUS_YES = "SHOW_RATEUS_YES";
        public static final String SHOW_RATEUS_NO = "SHOW_RATEUS_NO";
        public static final String SITE_SELECTION_SCREEN_SKIP = "SITE_SELECTION_SCREEN_SKIP";
        public static final String OTHER_SITE_PRESS_ADD = "OTHER_SITE_PRESS_ADD";
        public static final String OTHER_SITE_CANCEL = "OTHER_SITE_CANCEL";
        public static final String OTHER_SITE_DONE = "OTHER_SITE_DONE";
        public static final String RATEUS_GOOGLE_PLAY_YES = "RATEUS_GOOGLE_PLAY_YES";
        public static final String RATEUS_GOOGLE_PLAY_NO = "RATEUS_GOOGLE_PLAY_NO";
        public static final String WRITEUS_YES = "WRITEUS_YES";
        public static final String WRITEUS_NO = "WRITEUS_NO";
        public static final String VK_WALL_POST_OPENED = "VK_WALL_POST_OPENED";
        public static final String VK_WALL_POST_ON_LIKES = "VK_WALL_POST_ON_LIKES";
        public static final String VK_WALL_POST_ADD_COMMENT_BUTTON = "VK_WALL_POST_ADD_COMMENT_BUTTON";
        public static final String VK_WALL_POST_ADD_COMMENT_ICON = "VK_WALL_POST_ADD_COMMENT_ICON";
        public static final String VK_WALL_POST_WRITE_MSG = "VK_WALL_POST_WRITE_MSG";
        public static final String VK_WALL_POST_OPEN_WEB_VERSION = "VK_WALL_POST_OPEN_WEB_VERSION";
        /**
         * The constant name and its string differ; reports use the string.
         */
        public static final String PRESSED_MAIN_EXIT = "pressed_main_munu_exit";
        public static final String REFRESH_PAGE = "Refresh page";

        /**
         * Private for the same reason as in Screens.
         */
        private Action() {
        }

    }
}
