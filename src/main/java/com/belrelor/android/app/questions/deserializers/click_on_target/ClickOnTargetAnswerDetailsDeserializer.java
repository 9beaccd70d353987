/*
 * Turns a click-on-target answer details JSON object into a ClickOnTargetAnswerDetails through its
 * builder. It requires an image URL that parses, read from target_image.url, and a click_limit. It
 * then reads each entry of the optional correct array as a target with x, y and radius, and
 * rejects values out of range. All targets go into one set wrapped as a single
 * ClickOnTargetAnswer, so the result holds one answer or none.
 */
package com.belrelor.android.app.questions.deserializers.click_on_target;

import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswerDetails;
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.HttpUrl;

import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class ClickOnTargetAnswerDetailsDeserializer implements JsonDeserializer<ClickOnTargetAnswerDetails> {

    @Override
    public ClickOnTargetAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        final JsonObject image = JsonAccessors.getObject(object, "target_image", null);
        final String imageUrlString = JsonAccessors.getString(image, "url", null);
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, so a
        // malformed url reaches the same error as a missing one.
        final HttpUrl imageUrl = imageUrlString == null ? null : HttpUrl.parse(imageUrlString);
        if (imageUrl == null) {
            throw new JsonParseException("Answer details object is missing 'url': " + json);
        }

        // Integer.MIN_VALUE is the default standing for a missing count, so a click_limit that
        // really equals it is rejected the same way.
        final int clickLimit = JsonAccessors.getInt(object, "click_limit", Integer.MIN_VALUE);
        if (clickLimit == Integer.MIN_VALUE) {
            throw new JsonParseException("Answer details object is missing 'click_limit': " + json);
        }

        final JsonArray correctArray = JsonAccessors.getArray(object, "correct", null);
        final Set<ClickOnTargetAnswer> correctAnswers = new LinkedHashSet<ClickOnTargetAnswer>();
        // One set collects the targets of every array entry; they are not split into separate
        // answers.
        final Set<ClickTarget> targets = new HashSet<ClickTarget>();

        if (correctArray != null) {
            for (int i = 0; i < correctArray.size(); i++) {
                final JsonObject targetObject = JsonAccessors.getArrayObject(correctArray, i, null);
                // The defaults of -1 and Integer.MIN_VALUE lie outside the accepted ranges, so a
                // coordinate or radius that comes back as the default fails the checks below. For
                // example, {"x":0.5,"y":0.2} with no radius gets MIN_VALUE and throws.
                final double x = JsonAccessors.getDouble(targetObject, "x", -1);
                final double y = JsonAccessors.getDouble(targetObject, "y", -1);
                final double radius = JsonAccessors.getDouble(targetObject, "radius", Integer.MIN_VALUE);

                // x must lie within 0 to 1 inclusive, while y and radius are only required to be
                // non-negative.
                if (x < 0 || x > 1) {
                    throw new JsonParseException("Answer Details object has invalid target 'x': " + json);
                }
                if (y < 0) {
                    throw new JsonParseException("Answer Details object has invalid target 'y': " + json);
                }
                if (radius < 0) {
                    throw new JsonParseException("Answer Details object has invalid target 'radius': " + json);
                }

                targets.add(new ClickTarget(x, y, radius));
            }
            // An empty correct array adds no answer, instead of one answer with no targets.
            if (targets.size() > 0) {
                correctAnswers.add(new ClickOnTargetAnswer(targets));
            }
        }

        return new ClickOnTargetAnswerDetails.ClickOnTargetAnswerDetailsBuilder().setImageUrl(imageUrl).setNumAttempts(clickLimit).setAnswers(correctAnswers).build();
    }
}
