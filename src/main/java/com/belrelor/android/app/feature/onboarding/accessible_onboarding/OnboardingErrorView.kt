/*
 * A ConstraintLayout that inflates the login error layout into itself and lets callers replace the
 * text of its message view. @JvmOverloads gives it the constructors Android uses when inflating
 * views from XML.
 */
package com.belrelor.android.app.feature.onboarding.accessible_onboarding

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrelor.android.app.R

class OnboardingErrorView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attributes, style) {

    private var errorMessageView: TextView

    init {
        val view = inflate(context, R.layout.view_login_error_message, this)
        errorMessageView = view.findViewById(R.id.loginErrorMessage)
    }

    fun setErrorMessage(message: CharSequence) {
        errorMessageView.text = message
    }
}
