/*
 * Turns a FillInTheBlanksAnswer into a JSON object that maps each blank's id to the text of its
 * fill, and leaves out blanks whose fill gives no value.
 */
package com.belrelor.android.app.questions.serializers.fill_in_the_blanks;

import com.belrelor.android.app.questions.models.fill_in_the_blanks.Blank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.Fill;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer;

import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class FillInTheBlanksAnswerSerializer implements JsonSerializer<FillInTheBlanksAnswer> {

    @Override
    public JsonElement serialize(FillInTheBlanksAnswer src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        for (Map.Entry<Blank, ? extends Fill> entry : src.getFills().entrySet()) {

            String blankString = fillValue((Fill) entry.getValue());
            // A blank with no usable value is omitted rather than written as null.
            if (blankString == null)
                continue;

            String blankId = entry.getKey().getId();
            // If two blanks share an id, the later entry replaces the earlier one in the object.
            object.addProperty(blankId, blankString);
        }

        return object;
    }

    /**
     * Only the first value is used. WORD values are cast to String and NUMERIC values are
     * formatted with Double.toString, so 3 becomes "3.0"; an empty value set or any other type
     * gives null.
     */
    private String fillValue(Fill fill) {
        if (fill.getValues().isEmpty())
            return null;

        Object item = fill.getValues().iterator().next();

        switch (fill.getType()) {
            case  WORD:     return (String) item;
            case  NUMERIC:  return Double.toString((Double) item);
            default:        return null;
        }
    }
}
