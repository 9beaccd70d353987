/*
 * Gson deserializer that turns a packet JSON object into its concrete HoudiniPacket subclass,
 * chosen through HoudiniPacketType from the string under the "type" key.
 */
package com.belrelor.android.app.houdini.parser;

import com.belrelor.android.app.houdini.model.json.HoudiniPacket;
import com.belrelor.android.app.houdini.model.json.HoudiniPacketType;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HoudiniGSONAdapter implements JsonDeserializer<HoudiniPacket> {

    @Override
    public final HoudiniPacket deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jobj = json.getAsJsonObject();
        final String packetTypeString = jobj.get(HoudiniPacketType.field).getAsString();
        final Class<? extends HoudiniPacket> implClass;
        try {
            implClass = HoudiniPacketType.getImplClassFromType(packetTypeString).getImplClass();
        } catch (HoudiniPacketType.HoudiniUnrecognizedPacketTypeException e) {
            // An unrecognized type is rethrown as JsonParseException so it fits this method's throws clause.
            throw new JsonParseException(e);
        }

        // The whole object, type key included, is handed on unchanged. If this adapter were also
        // registered for the subclasses, this call would come back here in a loop.
        return context.deserialize(json, implClass);

    }

}
