/*
 * Marker type binding an answer type to its parcelable details; it declares no methods.
 */
package com.belrelor.android.app.questions.models;

import android.os.Parcelable;

public interface AnswerDetails<T extends Answer> extends Parcelable {
}
