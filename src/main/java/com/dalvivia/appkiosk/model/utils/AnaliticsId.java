/*
 * Holds the tracker id that Analytics hands to newTracker.
 */
package com.dalvivia.appkiosk.model.utils;

final class AnaliticsId {

    static final String GOOGLE_ANALYTICS_ID = "UA-00000000-0";

    private AnaliticsId() {
        //do nothing
    }
}
