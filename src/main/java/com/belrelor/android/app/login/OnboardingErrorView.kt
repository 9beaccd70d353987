package com.belrelor.android.app.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.LayoutIds
import unnamed.AppViewIds

/**
 * Used for showing an error message in the onboarding process if there is any.
 */
class OnboardingErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Used as a reference to the error message itself.
     */
    private val errorMessageView: TextView =
        View.inflate(context, LayoutIds.view_login_error_message, this)
            .findViewById<TextView>(AppViewIds.loginErrorMessage)!!

    /**
     * Sets the error message for this view.
     */
    fun setErrorMessage(message: CharSequence) {
        errorMessageView.text = message
    }
}
