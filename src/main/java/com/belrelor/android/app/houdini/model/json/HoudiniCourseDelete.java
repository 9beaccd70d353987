/*
 * Course-delete event with no payload; only its event type is set.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniCourseDelete extends HoudiniEvent {
    public HoudiniCourseDelete() {
        this.eventType = HoudiniEventType.COURSE_DELETE;
    }
}
