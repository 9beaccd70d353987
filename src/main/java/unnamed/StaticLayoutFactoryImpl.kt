/*
 * Implements Compose's StaticLayoutFactory by building android.text.StaticLayout objects from
 * StaticLayoutParams. create copies each parameter into a StaticLayout.Builder. It then applies
 * options that exist only on newer API levels through per-version helper objects, and builds the
 * layout last. shouldUseFallbackLineSpacing reads the setting back from the layout on API 33 and
 * above, and otherwise returns the caller's flag.
 */
package unnamed

import android.os.Build
import android.text.StaticLayout
import androidx.compose.ui.text.android.StaticLayoutFactory
import androidx.compose.ui.unit.width
import androidx.compose.ui.text.android.StaticLayoutParams

internal class StaticLayoutFactoryImpl : StaticLayoutFactory {
    override fun shouldUseFallbackLineSpacing(
        layout: StaticLayout,
        useFallbackLineSpacing: Boolean,
    ): Boolean {
        // Below API 33 the layout offers no way to report this setting, so the flag passed in is
        // returned unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            StaticLayoutApi33Helper.isFallbackLineSpacing(layout)
        } else {
            useFallbackLineSpacing
        }
    }

    override fun create(params: StaticLayoutParams): StaticLayout {
        val builder =
            StaticLayout.Builder.obtain(
                    params.text,
                    params.start,
                    params.end,
                    params.paint,
                    params.width,
                )
                .apply {
                    setTextDirection(params.textDirection)
                    setAlignment(params.alignment)
                    setMaxLines(params.maxLines)
                    setEllipsize(params.ellipsize)
                    setEllipsizedWidth(params.ellipsizedWidth)
                    setLineSpacing(params.lineSpacingAdd, params.lineSpacingMultiplier)
                    setIncludePad(params.includePad)
                    setBreakStrategy(params.breakStrategy)
                    setHyphenationFrequency(params.hyphenationFrequency)
                    setIndents(params.leftIndents, params.rightIndents)
                }

        // Justification mode is applied only from API 26 (O); on older devices
        // params.justificationMode is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StaticLayoutApi23Helper.setJustificationMode(builder, params.justificationMode)
        }

        // Fallback line spacing is set only from API 28 (P); below that the parameter is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StaticLayoutApi28Helper.setUseLineSpacingFromFallbacks(
                builder,
                params.useLineSpacingFromFallbacks,
            )
        }

        // Line-break style and word style are applied only on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            StaticLayoutApi33Helper.setLineBreakConfig(
                builder,
                params.lineBreakStyle,
                params.lineBreakWordStyle,
            )
        }

        return builder.build()
    }
}
