/*
 * Tree patch event whose payload holds a version number, a patch string and an id under one-letter
 * JSON keys.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * Houdini tree patch event
 */
@SuppressWarnings({"unused"})
public class HoudiniTreePatch extends HoudiniEvent {

    @SerializedName("payload")
    protected PatchPayload payload;

    // Package-private; Gson can still call it reflectively when building events from JSON.
    HoudiniTreePatch() {
        super();
        eventType = HoudiniEventType.TREE_PATCH;
    }

    public PatchPayload getPayload() {
        return payload;
    }

    public class PatchPayload {

        /**
         * A missing v or i leaves the int at 0, so a real 0 cannot be told apart from an absent
         * key.
         */
        @SerializedName("v")
        private int version;

        @SerializedName("p")
        private String patch;

        @SerializedName("i")
        private int id;

        public int getId() {
            return id;
        }

        public String getPatch() {
            return patch;
        }

        public int getVersion() {
            return version;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPatch(String patch) {
            this.patch = patch;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

}
