/*
 * Error reply whose queueInvalid is true only for codes 400, 404 and 500, so 403 gives false.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniError {
    public int error;
    public String message;

    public boolean queueInvalid() {
        return error == 404 || error == 500 || error == 400;
    }
}
