/*
 * Links callers to CourseMappingActivity as a typed result contract. A textbook goes in through
 * the activity's intent builder, and a textbook comes back only when the result code is RESULT_OK.
 */
package com.belrelor.android.app.course_lobby.course_mapping

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belrelor.android.app.repository.textbooks.model.Textbook
import unnamed.ResultContract

class TextbookResultContract: ResultContract <Textbook, Textbook> () {
    override fun createIntent(context: Context, input: Textbook): Intent {
        return CourseMappingActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Textbook? {
        if (resultCode == Activity.RESULT_OK) {
            // A null intent or a missing extra yields null even on RESULT_OK, and any other result
            // code, including cancel, also yields null.
            val returnedCourse = intent?.getParcelableExtra<Textbook>("textbook_info")
            return if (returnedCourse == null) {
                null
            } else {
                returnedCourse
            }
        } else {
          return null
        }
    }
}
