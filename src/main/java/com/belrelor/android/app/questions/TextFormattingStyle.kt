package com.belrelor.android.app.questions

import unnamed.StringIds

/**
 * The styles of the rich-text toolbar for written answers, each with the string id of its title
 * (used as the button's tooltip).
 */
enum class TextFormattingStyle(val title: Int) {
    BOLD(StringIds.bold),
    ITALICS(StringIds.italic),
    SUBSCRIPT(StringIds.subscript),
    SUPERSCRIPT(StringIds.superscript),
    SYMBOLS(StringIds.symbols),
}
