/*
 * Gson deserializer for meta events: the string under HoudiniMetaType.field picks a
 * HoudiniMetaEvent subclass, and Gson then fills that subclass from the same object.
 */
package com.belrelor.android.app.houdini.parser;

import com.belrelor.android.app.houdini.model.json.HoudiniMetaEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniMetaType;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HoudiniMetaGSONAdapter implements JsonDeserializer<HoudiniMetaEvent> {

    @Override
    public final HoudiniMetaEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jobj = json.getAsJsonObject();
        final String metaEventTypeString = jobj.get(HoudiniMetaType.field).getAsString();
        final Class<? extends HoudiniMetaEvent> implClass;
        try {
            implClass = HoudiniMetaType.getByType(metaEventTypeString).getImplClass();
        } catch (HoudiniMetaType.HoudiniMetaTypeException e) {
            // An unknown meta type is rethrown as JsonParseException so it fits this method's throws clause.
            throw new JsonParseException(e);
        }

        // Needs this adapter registered for HoudiniMetaEvent only, since a subclass match would
        // re-enter this method. The chosen class decides which other keys are read, and Gson's
        // reflective binding ignores keys it has no field for.
        return context.deserialize(json, implClass);
    }

}
