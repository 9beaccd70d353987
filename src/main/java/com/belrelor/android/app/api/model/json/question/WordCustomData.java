/*
 * Extends QuestionCustomData with a flag Gson reads from "case_sensitive", false when the key is
 * absent.
 */
package com.belrelor.android.app.api.model.json.question;

import com.google.gson.annotations.SerializedName;

public class WordCustomData extends QuestionCustomData {
    @SerializedName("case_sensitive")
    private boolean caseSensitive;

    public boolean isCaseSensitive() {
        return caseSensitive;
    }
}
