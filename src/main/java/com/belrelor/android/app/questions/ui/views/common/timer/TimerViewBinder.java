/*
 * Sets a QuestionTimerView's presenter from outside the view through its package-private field.
 */
package com.belrelor.android.app.questions.ui.views.common.timer;

import unnamed.ResourceProvider;

public final class TimerViewBinder {
    public static void setPresenter(QuestionTimerView view, ResourceProvider presenter) {
        view.presenter = presenter;
    }
}
