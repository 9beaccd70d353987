package unnamed

import java.util.regex.Pattern

/**
 * Compiled once when the file loads; every caller shares this instance.
 */
private val emailPattern: Pattern = Pattern.compile(".+@examplecorp.*\\.example")

/**
 * Provides a [Pattern] object that matches e-mail addresses on the company's own domains.
 */
fun getEmailPattern(): Pattern{
    return emailPattern
}
