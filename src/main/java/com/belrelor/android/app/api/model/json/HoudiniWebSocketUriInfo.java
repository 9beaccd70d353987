package com.belrelor.android.app.api.model.json;

import unnamed.EG2;

/**
 * Keeps the socket address as an unparsed string taken from "socket_uri".
 */
public class HoudiniWebSocketUriInfo {
    @EG2("socket_uri")
    private String webSocketUriString;

    public String getWebSocketUriString() {
        return webSocketUriString;
    }
}
