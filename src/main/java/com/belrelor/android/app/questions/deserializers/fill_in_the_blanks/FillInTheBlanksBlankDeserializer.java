/*
 * Converts one blank JSON object into a WordBlank or a NumericBlank, chosen by the type string
 * through BlankType.fromServerName. It requires an id and a type that resolves. It then reads the
 * setting for that type from the options object: is_case_sensitive for word blanks, tolerance for
 * numeric ones. Any missing piece raises JsonParseException.
 */
package com.belrelor.android.app.questions.deserializers.fill_in_the_blanks;

import com.belrelor.android.app.questions.models.fill_in_the_blanks.Blank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericBlank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordBlank;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class FillInTheBlanksBlankDeserializer implements JsonDeserializer<Blank> {

    @Override
    public Blank deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve blank object: " + json);
        }

        final String id = JsonAccessors.getString(object, "id", null);
        final String typeString = JsonAccessors.getString(object, "type", null);
        // Only a null type string skips the lookup; a null result from fromServerName is reported
        // below as a missing type.
        final BlankType type = typeString == null ? null : BlankType.fromServerName(typeString);

        if (id == null) {
            throw new JsonParseException("Blank object missing id: " + json);
        }
        if (type == null) {
            throw new JsonParseException("Blank object missing type: " + json);
        }

        // optionsObject may be null here and is passed on to the accessors unchanged.
        final JsonObject optionsObject = JsonAccessors.getObject(object, "options", null);

        switch (type) {
            case WORD:
                final Boolean isCaseSensitive = JsonAccessors.getBooleanOrNull(optionsObject, "is_case_sensitive", null);
                // Getters that return null for an absent key are used, so false and 0 stay valid
                // settings while a missing key is still caught.
                if (isCaseSensitive == null) {
                    throw new JsonParseException("Blank object missing isBlankCaseSensitive: " + json);
                }
                return new WordBlank(id, isCaseSensitive);
            case NUMERIC:
                final Double tolerance = JsonAccessors.getDoubleOrNull(optionsObject, "tolerance", null);
                if (tolerance == null) {
                    throw new JsonParseException("Blank object missing blankTolerance: " + json);
                }
                return new NumericBlank(id, tolerance);
            // Reached only for BlankType values other than WORD and NUMERIC.
            default:
                throw new JsonParseException("Blank object is of unsupported type: " + json);
        }
    }
}
