/*
 * Course-unavailable event; it only sets its event type.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniCourseUnavailable extends HoudiniEvent {
    public HoudiniCourseUnavailable() {
        this.eventType = HoudiniEventType.COURSE_UNAVAILABLE;
    }
}
