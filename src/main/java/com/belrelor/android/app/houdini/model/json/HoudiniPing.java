/*
 * Ping packet with a lazily created shared instance, so callers reuse one object instead of
 * building a new ping each time.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniPing extends HoudiniPacket {

    private static HoudiniPing instance = null;

    HoudiniPing() {
        super();
        packetType = HoudiniPacketType.PING;
        type = packetType.getType();
    }

    public static HoudiniPing getInstance() {
        if (instance == null) {
            instance = new HoudiniPing();
        }
        return instance;
    }

}
