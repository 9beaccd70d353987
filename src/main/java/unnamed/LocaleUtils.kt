/*
 * Extension that returns the locale's BCP 47 language tag, for example en-US.
 */
package unnamed

import java.util.Locale

fun Locale.languageTagOf(): String = this.toLanguageTag()
