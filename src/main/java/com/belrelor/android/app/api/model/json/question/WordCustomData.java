package com.belrelor.android.app.api.model.json.question;

import unnamed.eg3;

public class WordCustomData extends QuestionCustomData {
    /**
     * Primitive, so it reads false whenever no value has been set.
     */
    @eg3("case_sensitive")
    private boolean caseSensitive;

    public boolean isCaseSensitive() {
        return caseSensitive;
    }
}
