/*
 * Meta-OK packet with no body; the constructor only sets META_OK and its type string.
 */
package com.belrelor.android.app.houdini.model.json;

public class HoudiniMetaOk extends HoudiniPacket {
    HoudiniMetaOk() {
        packetType = HoudiniPacketType.META_OK;
        type = packetType.getType();
    }
}
