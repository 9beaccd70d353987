package com.belrelor.android.app.learning_tools.deserializers;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.JsonAccessors;
import unnamed.LearningToolAnswerOptions;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

public class LearningToolAnswerOptionsDeserializer implements V81<LearningToolAnswerOptions> {

    public LearningToolAnswerOptionsDeserializer() {
    }

    @Override
    public LearningToolAnswerOptions deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        final u91 jsonObj = json.j();
        if (jsonObj == null) {
            throw new D91("Unable to retrieve learning tool object: " + json);
        }

        // A null here is passed to the builder unchanged, because unlike other fields max_attempts
        // raises no error when absent.
        final Integer maxAttempts = JsonAccessors.getIntOrNull(jsonObj.x("profile"), "max_attempts", null);

        return new LearningToolAnswerOptions.Builder()
                .maxAttempts(maxAttempts)
                .build();
    }
}
