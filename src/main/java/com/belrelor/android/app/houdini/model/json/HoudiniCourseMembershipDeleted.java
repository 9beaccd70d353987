/*
 * Course-membership-deleted event; it sets its event type and carries no payload fields.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniCourseMembershipDeleted extends HoudiniEvent {
    public HoudiniCourseMembershipDeleted() {
        eventType = HoudiniEventType.COURSE_MEMBERSHIP_DELETED;
    }
}
