/*
 * Builds a QuestionRecord by running three part deserializers over the same JSON object, one each
 * for base details, answer options and native options. Their three results go to
 * QuestionRecord.Builder. Each part receives the whole object rather than a sub-object and picks
 * out its own keys. The parts are injected, so callers choose which implementations run.
 */
package com.belrelor.android.app.learning_tools.deserializers;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import unnamed.LearningToolAnswerOptions;
import unnamed.LearningToolBaseDetails;
import unnamed.LearningToolNativeOptions;
import unnamed.QuestionRecord;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LearningToolDeserializer implements JsonDeserializer<QuestionRecord> {

    private JsonDeserializer<LearningToolBaseDetails> baseDetailsDeserializer;

    private JsonDeserializer<LearningToolAnswerOptions> answerOptionsDeserializer;

    private JsonDeserializer<LearningToolNativeOptions> nativeOptionsDeserializer;

    /**
     * The three deserializers must be non-null; nothing here checks them, and they are first used
     * when deserialize runs.
     */
    public LearningToolDeserializer(
            JsonDeserializer<LearningToolBaseDetails> baseDetailsDeserializer,
            JsonDeserializer<LearningToolAnswerOptions> answerOptionsDeserializer,
            JsonDeserializer<LearningToolNativeOptions> nativeOptionsDeserializer) {

        this.baseDetailsDeserializer = baseDetailsDeserializer;
        this.answerOptionsDeserializer = answerOptionsDeserializer;
        this.nativeOptionsDeserializer = nativeOptionsDeserializer;
    }

    @Override
    public QuestionRecord deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        if (jsonObj == null) {
            throw new JsonParseException("Unable to retrieve question object: " + json);
        }

        // The parts are called directly rather than through context, so the injected deserializers
        // are used whatever is registered. A JsonParseException from any part aborts the whole record, and this
        // order decides which error is reported first.
        final LearningToolBaseDetails baseDetails = baseDetailsDeserializer.deserialize(jsonObj, LearningToolBaseDetails.class, context);

        final LearningToolAnswerOptions answerOptions = answerOptionsDeserializer.deserialize(jsonObj, LearningToolAnswerOptions.class, context);

        final LearningToolNativeOptions nativeOptions = nativeOptionsDeserializer.deserialize(jsonObj, LearningToolNativeOptions.class, context);

        // All three parts have succeeded by this point, and the builder receives each result
        // exactly as its part returned it.
        return new QuestionRecord.Builder()
                .baseDetails(baseDetails)
                .answerOptions(answerOptions)
                .nativeOptions(nativeOptions)
                .build();
    }

}
