/*
 * Copies a LocaleList2 into an EditorInfo as the input-method hint locales.
 */
package unnamed

import android.os.LocaleList
import android.view.inputmethod.EditorInfo

object EditorInfoLocaleHints {

    internal fun setHintLocales(editorInfo: EditorInfo, localeList: LocaleList2) {
        editorInfo
            .apply {
                // An input equal to LocaleList2.empty clears the hints to null; otherwise the
                // whole chain runs, and each element becomes a Locale in a platform LocaleList.
                hintLocales = if (localeList == LocaleList2.Companion.empty) null else localeList
                    .map {
                        it.toLocale()
                    }
                    .toTypedArray()
                    .let {
                        LocaleList(*it)
                    }
            }
    }

}
