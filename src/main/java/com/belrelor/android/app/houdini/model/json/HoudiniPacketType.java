/*
 * Maps each Houdini packet type string to the HoudiniPacket subclass that models it.
 * HoudiniGSONAdapter reads the JSON key named by field, looks that string up with
 * getImplClassFromType, and then asks Gson to build the class returned by getImplClass. Packet
 * constructors store their constant and its getType string. Each constant's @SerializedName and
 * constructor string are identical, so Gson's name for the enum matches the lookup string.
 */
package com.belrelor.android.app.houdini.model.json;

import java.util.Locale;

import unnamed.BaseException;
import com.google.gson.annotations.SerializedName;

/**
 * A type option to specify among different packets
 */
public enum HoudiniPacketType {

    @SerializedName("ack")
    ACK("ack", HoudiniAck.class),

    @SerializedName("register")
    REGISTER("register", HoudiniRegister.class),

    @SerializedName("register-ok")
    REGISTER_OK("register-ok", HoudiniRegisterOk.class),

    @SerializedName("message")
    MESSAGE("message", HoudiniMessage.class),

    @SerializedName("meta-ok")
    META_OK("meta-ok", HoudiniMetaOk.class),

    @SerializedName("meta")
    META("meta", HoudiniMeta.class),

    @SerializedName("ping")
    PING("ping", HoudiniPing.class),

    @SerializedName("pong")
    PONG("pong", HoudiniPong.class);

    /**
     * JSON key that holds the packet type string, read by HoudiniGSONAdapter.
     */
    public static String field = "type";

    /**
     * values() returns a fresh array on every call, so one copy is cached here for lookups.
     */
    private final static HoudiniPacketType[] all = HoudiniPacketType.values();

    private final String type;

    private final Class<? extends HoudiniPacket> implClass;

    /**
     * Associates the enum with a specific HoudiniPacket subtype
     */
    HoudiniPacketType(String type, Class<? extends HoudiniPacket> implClass) {
        this.type = type;
        this.implClass = implClass;
    }

    /**
     * Linear, case-sensitive scan. For example, "Ping" or a null type matches no constant, because
     * equals is called on the stored string. The exception message carries the rejected value.
     */
    public static HoudiniPacketType getImplClassFromType(String type) throws HoudiniUnrecognizedPacketTypeException {
        for (HoudiniPacketType pt : all) {
            if (pt.getType().equals(type)) {
                return pt;
            }
        }

        throw new HoudiniUnrecognizedPacketTypeException(
                String.format(Locale.CANADA, "Could not find corresponding PacketType for packet with type %s", type)
        );
    }

    public Class<? extends HoudiniPacket> getImplClass() {
        return this.implClass;
    }

    public String getType() {
        return type;
    }

    public static class HoudiniUnrecognizedPacketTypeException extends BaseException {

        public HoudiniUnrecognizedPacketTypeException() {
            super();
        }

        public HoudiniUnrecognizedPacketTypeException(final String message) {
            super(message);
        }

        public HoudiniUnrecognizedPacketTypeException(final String message, final Throwable cause) {
            super(message, cause);
        }

        public HoudiniUnrecognizedPacketTypeException(final Throwable cause) {
            super(cause);
        }

    }
}
