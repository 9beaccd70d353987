/*
 * Maps incoming event names to event kinds and their implementing HoudiniEvent subclasses. Each
 * constant compiles its name into a Pattern, either as an exact literal or as a regular
 * expression. getByType returns the first constant, in declaration order, whose pattern matches
 * the whole string, and getImplClass exposes the subclass paired with that kind.
 */
package com.belrelor.android.app.houdini.model.json;

import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.BaseException;

public enum HoudiniEventType {
    /**
     * Compiled as a regex, so it matches names like "patch:tree{42}" but not "patch:tree{}" or
     * "patch:tree{4a}".
     */
    TREE_PATCH("patch:tree\\{\\d+\\}", HoudiniTreePatch.class),
    /**
     * Pattern.LITERAL takes any regex metacharacters in the string literally, so the name must
     * match exactly.
     */
    COURSE_MODULES("course:set_active_modules", Pattern.LITERAL, HoudiniActiveModules.class),
    COURSE_NAME("course:course_name_update", Pattern.LITERAL, HoudiniCourseName.class),
    COURSE_UNAVAILABLE("course:unavailable", Pattern.LITERAL, HoudiniCourseUnavailable.class),
    COURSE_DELETE("course:delete", Pattern.LITERAL, HoudiniCourseDelete.class),
    COURSE_MEMBERSHIP_DELETED("course:membership_deleted", Pattern.LITERAL, HoudiniCourseMembershipDeleted.class),
    NOTIFICATIONS_FETCH("fetch_notification", Pattern.LITERAL, HoudiniNotificationFetchEvent.class),

    DISCUSSION_RESPONSE_ADDED("discussion:response:added", Pattern.LITERAL, HoudiniDiscussionResponseAdded.class),
    DISCUSSION_RESPONSE_UPDATED("discussion:response:updated", Pattern.LITERAL, HoudiniDiscussionResponseUpdated.class),
    DISCUSSION_RESPONSE_DELETED("discussion:response:deleted", Pattern.LITERAL, HoudiniDiscussionResponseDeleted.class),
    DISCUSSION_COMMENT_ADDED("discussion:response:comment:added", Pattern.LITERAL, HoudiniDiscussionCommentAdded.class),

    DRAW_POINTS("draw_points", Pattern.LITERAL, HoudiniDrawPoints.class),
    ERASE_PATH("erase_path", Pattern.LITERAL, HoudiniErasePath.class),
    SLIDE_ANIMATION_CHANGE("slide_index_change", Pattern.LITERAL, HoudiniSlideAnimationChange.class),

    CUSTOM_MODULE_STATUS_UPDATE("course:status_group:update", Pattern.LITERAL, HoudiniCustomStatusUpdateEvent.class),
    CUSTOM_MODULE_STATUS_DELETE("course:status_group:delete", Pattern.LITERAL, HoudiniCustomStatusDeleteEvent.class),

    /**
     * These three use flags 0 and are regexes, but their names hold only letters and underscores,
     * which match themselves, so each still accepts only its exact string.
     */
    PRESENTATION_ORDER_UPDATE("presentation_order_update", HoudiniPresentationOrderUpdate.class),
    GENERAL_LOCATION_UPDATE("general_location_update", HoudiniGeneralLocationUpdate.class),
    TEAM_ANSWER_UPDATE("team_answer_update", HoudiniTeamAnswerUpdate.class);



    /**
     * Keeps the raw pattern text; for TREE_PATCH this is the regex itself rather than a concrete
     * name such as "patch:tree{42}".
     */
    private String typeString;


    private Pattern pattern;
    private Class implClass;


    HoudiniEventType(String pattern, Class implcls) {
        this(pattern, 0, implcls);
    }

    HoudiniEventType(String pattern, int flags, Class implcls) {
        this.typeString = pattern;
        this.pattern = Pattern.compile(pattern, flags);
        this.implClass = implcls;
    }

    /**
     * Uses matches(), which must cover the whole input, so "course:delete_extra" fails for
     * COURSE_DELETE; when nothing matches it throws HoudiniEventTypeException naming the type.
     */
    public static HoudiniEventType getByType(String type) throws HoudiniEventTypeException {

        for (HoudiniEventType et : all) {
            if (et.getPattern().matcher(type).matches()) {
                return et;
            }
        }
        throw new HoudiniEventTypeException(String.format(Locale.CANADA, "Could not find corresponding EventType for packet with event type %s", type));
    }


    public Class getImplClass() {
        return implClass;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public String getTypeString() {
        return typeString;
    }

    public static String field = "event";

    public static class HoudiniEventTypeException extends BaseException {
        public HoudiniEventTypeException() {
        }

        public HoudiniEventTypeException(String detailMessage) {
            super(detailMessage);
        }

        public HoudiniEventTypeException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public HoudiniEventTypeException(Throwable throwable) {
            super(throwable);
        }
    }


    /**
     * Cached because values() returns a fresh array on each call; static fields initialise after
     * the constants, so the array holds all of them.
     */
    private static final HoudiniEventType[] all = values();
}
