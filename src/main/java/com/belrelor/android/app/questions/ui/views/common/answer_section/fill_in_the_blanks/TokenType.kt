/*
 * Names the five token kinds the fill-in-the-blanks answer section distinguishes.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks

enum class TokenType {
    PlainText, FormattedText, Placeholder, Whitespace, Linebreak
}
