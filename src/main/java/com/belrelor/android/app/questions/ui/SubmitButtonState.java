/*
 * Lists the four states a submit button can take.
 */
package com.belrelor.android.app.questions.ui;

public enum SubmitButtonState {
    DISABLED,
    DONE,
    RESUBMIT,
    SUBMIT
}
