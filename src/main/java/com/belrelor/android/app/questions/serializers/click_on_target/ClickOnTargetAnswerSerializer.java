/*
 * Turns a ClickOnTargetAnswer into a JSON array holding one [x, y] pair per target, in the order
 * getTargets returns them.
 */
package com.belrelor.android.app.questions.serializers.click_on_target;

import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer;
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class ClickOnTargetAnswerSerializer implements JsonSerializer<ClickOnTargetAnswer> {

    @Override
    public JsonElement serialize(ClickOnTargetAnswer src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        // Targets (10, 20) and (30, 40) give [[10,20],[30,40]]; no targets give an empty array.
        for (ClickTarget s : src.getTargets()) {
            JsonArray coords = new JsonArray();
            coords.add(s.getX());
            coords.add(s.getY());
            array.add(coords);
        }

        return array;
    }

}
