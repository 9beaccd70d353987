/*
 * Shared view of one fill-in-the-blank blank: its key and kind.
 */
package com.belrelor.android.app.api.model.json.question.fill_in_the_blank;

public interface Blank {
    String getKey();
    BlankType getType();
}
