package com.belrelor.android.app.login.reset_password

import android.os.Bundle
import android.widget.TextView
import com.belrelor.android.app.BaseActivity
import unnamed.R

/** Says that the server knows no account for the email a password reset was asked for (extra "email"). */
class ResetPasswordInvalidEmailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra("email").orEmpty()
        setContentView(TextView(this).apply {
            id = R.id.resetPasswordLabel
            setPadding(48, 48, 48, 48)
            text = getString(R.string.reset_password_email_not_found_message) + "\n" + email
        })
    }
}
