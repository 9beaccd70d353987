/*
 * Maps meta event names to meta kinds and their implementing classes, in the same way as the
 * event-type lookup but with AUTHORIZE as the only kind. getByType returns the first constant
 * whose pattern matches the full string and otherwise throws HoudiniMetaTypeException.
 */
package com.belrelor.android.app.houdini.model.json;

import java.util.regex.Pattern;

import unnamed.BaseException;

public enum HoudiniMetaType {
    /**
     * Pattern.LITERAL means only the exact string "authorize" matches, not "Authorize" or
     * "authorize:x".
     */
    AUTHORIZE("authorize", Pattern.LITERAL, HoudiniMetaAuthorize.class),

    /**
     * The lone semicolon ends the constant list, so new constants can be added above it.
     */
    ;

    private Pattern pattern;
    private Class implClass;


    HoudiniMetaType(String pattern, int flags, Class implcls) {
        this.pattern = Pattern.compile(pattern, flags);
        this.implClass = implcls;
    }

    public static HoudiniMetaType getByType(String type) throws HoudiniMetaTypeException {

        for (HoudiniMetaType et : all) {
            if (et.getPattern().matcher(type).matches()) {
                return et;
            }
        }
        throw new HoudiniMetaTypeException(String.format("Could not find corresponding MetaType for packet with event type %s", type));
    }

    public Class getImplClass() {
        return implClass;
    }

    public Pattern getPattern() {
        return pattern;
    }


    public static String field = "event";

    public static class HoudiniMetaTypeException extends BaseException {
        public HoudiniMetaTypeException() {
        }

        public HoudiniMetaTypeException(String detailMessage) {
            super(detailMessage);
        }

        public HoudiniMetaTypeException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public HoudiniMetaTypeException(Throwable throwable) {
            super(throwable);
        }
    }


    /**
     * Caching values() avoids a new array per lookup, and since it initialises after the constants
     * it holds all of them.
     */
    private static final HoudiniMetaType[] all = values();
}
