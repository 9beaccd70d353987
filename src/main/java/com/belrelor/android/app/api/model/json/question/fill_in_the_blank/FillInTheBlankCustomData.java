package com.belrelor.android.app.api.model.json.question.fill_in_the_blank;

import com.belrelor.android.app.api.model.json.question.QuestionCustomData;

import java.util.Map;

/**
 * The blanks of a fill-in-the-blank question, by keyword, as QuestionGsonAdapter reads them from
 * "numeric_blanks" and "word_blanks".
 */
public class FillInTheBlankCustomData extends QuestionCustomData {
    private final Map<String, Blank> blanks;

    public FillInTheBlankCustomData(Map<String, Blank> blanks) {
        this.blanks = blanks;
    }
}
