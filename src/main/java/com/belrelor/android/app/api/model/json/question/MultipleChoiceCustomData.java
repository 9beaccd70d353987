package com.belrelor.android.app.api.model.json.question;

import com.google.gson.annotations.SerializedName;

public class MultipleChoiceCustomData extends QuestionCustomData {

    /**
     * Stays false when all_correct is absent.
     */
    @SerializedName("all_correct")
    private boolean all_correct;

    public boolean isAllCorrect() {
        return all_correct;
    }
}
