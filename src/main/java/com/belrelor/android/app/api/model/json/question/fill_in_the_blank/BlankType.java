/*
 * Blank kinds; each Blank implementation returns a fixed one.
 */
package com.belrelor.android.app.api.model.json.question.fill_in_the_blank;

public enum BlankType {
    Numeric, Word;
}
