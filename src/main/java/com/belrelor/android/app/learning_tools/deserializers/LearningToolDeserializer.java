package com.belrelor.android.app.learning_tools.deserializers;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.LearningToolAnswerOptions;
import unnamed.LearningToolBaseDetails;
import unnamed.LearningToolNativeOptions;
import unnamed.QuestionRecord;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

/**
 * This builds a QuestionRecord from three injected deserializers, all reading the same top-level
 * object.
 */
public class LearningToolDeserializer implements V81<QuestionRecord> {

    private V81<LearningToolBaseDetails> baseDetailsDeserializer;

    private V81<LearningToolAnswerOptions> answerOptionsDeserializer;

    private V81<LearningToolNativeOptions> nativeOptionsDeserializer;

    public LearningToolDeserializer(
            V81<LearningToolBaseDetails> baseDetailsDeserializer,
            V81<LearningToolAnswerOptions> answerOptionsDeserializer,
            V81<LearningToolNativeOptions> nativeOptionsDeserializer) {

        this.baseDetailsDeserializer = baseDetailsDeserializer;
        this.answerOptionsDeserializer = answerOptionsDeserializer;
        this.nativeOptionsDeserializer = nativeOptionsDeserializer;
    }

    @Override
    public QuestionRecord deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        final u91 jsonObj = json.j();
        if (jsonObj == null) {
            throw new D91("Unable to retrieve question object: " + json);
        }

        // The parts are called directly rather than through context, so the injected deserializers
        // are used whatever is registered. A D91 from any part aborts the whole record, and this
        // order decides which error is reported first.
        final LearningToolBaseDetails baseDetails = baseDetailsDeserializer.deserialize(jsonObj, LearningToolBaseDetails.class, context);

        final LearningToolAnswerOptions answerOptions = answerOptionsDeserializer.deserialize(jsonObj, LearningToolAnswerOptions.class, context);

        final LearningToolNativeOptions nativeOptions = nativeOptionsDeserializer.deserialize(jsonObj, LearningToolNativeOptions.class, context);

        return new QuestionRecord.Builder()
                .baseDetails(baseDetails)
                .answerOptions(answerOptions)
                .nativeOptions(nativeOptions)
                .build();
    }

}
