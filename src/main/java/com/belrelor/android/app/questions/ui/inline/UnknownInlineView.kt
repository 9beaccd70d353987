/*
 * Fallback inline view: on construction it injects its dependencies, logs the unknown-question
 * label through the error reporter, and inflates the unknown-question layout into itself.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication

import javax.inject.Inject

import unnamed.ErrorReporter

class UnknownInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @Inject
    lateinit var errorReporter: ErrorReporter

    /**
     * Injection must come before the log call, because errorReporter is lateinit and reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    init {
        THApplication.getInstance().appComponent()
            .inject(this)

        errorReporter.log(context.getString(R.string.unknown_question_label_text))

        LayoutInflater.from(context).inflate(R.layout.fragment_question_unknown, this, true)
    }
}
