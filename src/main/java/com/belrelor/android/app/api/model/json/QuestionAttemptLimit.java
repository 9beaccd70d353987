/*
 * Holds attempt counts for one question. Gson fills it from question_id, max_attempts and
 * attempts, or the constructor builds it directly, and the three getters expose the values
 * read-only.
 */
package com.belrelor.android.app.api.model.json;

import com.google.gson.annotations.SerializedName;

public class QuestionAttemptLimit {
    public QuestionAttemptLimit(String questionId, int maxAttempts, int attempts) {
        this.questionId = questionId;
        this.maxAttempts = maxAttempts;
        this.attempts = attempts;
    }

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("max_attempts")
    private int maxAttempts;

    @SerializedName("attempts")
    private int attempts;

    public int getAttempts() {
        return attempts;
    }
    public int getMaxAttempts() {
        return maxAttempts;
    }
    public String getQuestionId() {
        return questionId;
    }
}
