package com.belrelor.android.app.api.model.json.question;

/**
 * A question's "custom_data": empty for the question types that have none; each type that has
 * some extends it with its own fields.
 */
public class QuestionCustomData {
}
