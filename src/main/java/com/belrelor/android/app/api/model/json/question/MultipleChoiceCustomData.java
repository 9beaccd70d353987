package com.belrelor.android.app.api.model.json.question;

import unnamed.eg3;

public class MultipleChoiceCustomData extends QuestionCustomData {

    /**
     * Stays false when all_correct is absent.
     */
    @eg3("all_correct")
    private boolean all_correct;

    public boolean isAllCorrect() {
        return all_correct;
    }
}
