/*
 * Gson deserializer that reads four grade fractions, attendance, participation, correctness and
 * total_grade, from a JSON object into a GradebookTotals. Each fraction is built by parseFraction
 * from its numerator and denominator.
 */
package com.belrelor.android.app.gradebook.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;

import com.belrelor.android.app.gradebook.models.Fraction;
import unnamed.GradebookTotals;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;

public class GradebookTotalsDeserializer implements JsonDeserializer<GradebookTotals> {
    /**
     * Throws when the sub-object is absent, but returns null when either number comes back null. A
     * present object with a missing field therefore gives a null fraction rather than an error.
     */
    private Fraction parseFraction(final JsonObject json) {
        if (json == null) {
            throw new JsonParseException("Unable to retrieve fraction");
        }

        Double numerator = JsonAccessors.getDouble(json, "numerator", null);
        Double denominator = JsonAccessors.getDouble(json, "denominator", null);

        if (numerator == null || denominator == null) {
            return null;
        }

        return new Fraction(numerator, denominator);
    }

    @Override
    public GradebookTotals deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        if (!jsonElement.isJsonObject()) {
            throw new JsonParseException("Unable to retrieve GradebookTotals item: " + jsonElement);
        }

        JsonObject json = jsonElement.getAsJsonObject();
        // Gson's getAsJsonObject yields null for a missing key, which parseFraction turns into a
        // JsonParseException; a member that is not an object raises a ClassCastException instead.
        Fraction attendance = parseFraction(json.getAsJsonObject("attendance"));
        Fraction participation = parseFraction(json.getAsJsonObject("participation"));
        Fraction correctness = parseFraction(json.getAsJsonObject("correctness"));
        Fraction totalGrade = parseFraction(json.getAsJsonObject("total_grade"));

        return new GradebookTotals(attendance, participation, correctness, totalGrade);
    }
}
