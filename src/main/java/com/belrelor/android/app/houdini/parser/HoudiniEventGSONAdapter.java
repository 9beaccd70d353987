/*
 * Gson deserializer for HoudiniEvent that reads the type key named by HoudiniEventType.field. It
 * resolves that string to a concrete event class and has Gson build that class from the same JSON.
 */
package com.belrelor.android.app.houdini.parser;

import com.belrelor.android.app.houdini.model.json.HoudiniEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniEventType;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HoudiniEventGSONAdapter implements JsonDeserializer<HoudiniEvent> {

    @Override
    public final HoudiniEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jobj = json.getAsJsonObject();
        final String eventTypeString = jobj.get(HoudiniEventType.field).getAsString();
        final Class<? extends HoudiniEvent> implClass;
        try {
            implClass = HoudiniEventType.getByType(eventTypeString).getImplClass();
        } catch (HoudiniEventType.HoudiniEventTypeException e) {
            // Unknown event types surface as JsonParseException, the exception this method declares.
            throw new JsonParseException(e);
        }

        // Works only if this adapter is registered for HoudiniEvent alone; if it also matched
        // subclasses, this call would land here again without end.
        return context.deserialize(json, implClass);
    }

}
