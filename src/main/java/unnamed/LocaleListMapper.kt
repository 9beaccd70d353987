/*
 * Converts a LocaleList2 into an android.os.LocaleList, keeping its order, and either wraps the
 * result in a LocaleSpan or applies it to a TextPaintWrapper.
 */
package unnamed

import android.os.LocaleList
import android.text.style.LocaleSpan

public object LocaleListMapper {

    public fun toLocaleSpan(localeList: LocaleList2): Any {
        val androidLocales = localeList.map { it.locale }.toTypedArray()
        return LocaleSpan(LocaleList(*androidLocales))
    }

    public fun setTextLocales(textPaint: TextPaintWrapper, localeList: LocaleList2) {
        val androidLocales = localeList.map { it.locale }.toTypedArray()
        textPaint.setTextLocales(LocaleList(*androidLocales))
    }
}
