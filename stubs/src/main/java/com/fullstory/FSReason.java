/* Stand-in for FullStory's reason for a disabled session or an error (see FS.java). */
package com.fullstory;

public class FSReason {
    private final int code;
    private final String message;

    public FSReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
