/*
 * Gson model that holds the web socket URI read from the socket_uri key, as a string.
 */
package com.belrelor.android.app.api.model.json;

import com.google.gson.annotations.SerializedName;

public class HoudiniWebSocketUriInfo {
    @SerializedName("socket_uri")
    private String webSocketUriString;

    public String getWebSocketUriString() {
        return webSocketUriString;
    }
}
