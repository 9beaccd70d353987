/*
 * Turns a minimum line count into text layout constraints. A one-line sample and a two-line sample
 * are measured with the resolved style, and the difference between them is the height that each
 * extra line adds. measureLines then sets the minimum height so that minLines fit, and passes the
 * width bounds and the maximum height through unchanged. obtain hands back an existing instance
 * when direction, style, density and resolver all match, so the cached measurements are reused
 * rather than measured again.
 */
package unnamed

import androidx.compose.ui.text.k
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

class MinMaxLinesUtil private constructor(
    val layoutDirection: LayoutDirection,
    val textStyle: ContentColor,
    val density: Density,
    val fontFamilyResolver: BaseWrapper.Resolver
    ) {
        /**
         * Defaults are resolved for the layout direction, and both sample measurements use this
         * resolved style.
         */
        private val resolvedStyle: ContentColor = TextStyleDefaults.resolveDefaults(textStyle, layoutDirection)

        /**
         * NaN means not yet measured. Both fields are filled together after the first call to
         * measureLines and are never cleared.
         */
        private var lineHeightDelta: Float = Float.NaN
        private var firstLineHeight: Float = Float.NaN

        fun measureLines(
            inConstraints: Long,
            minLines: Int
        ): Long {
            var oneLineHeight = firstLineHeight
            var lineHeight = lineHeightDelta

            // The heights of a one-line and a two-line sample are measured once and cached.
            if (oneLineHeight.isNaN() || lineHeight.isNaN()) {
                oneLineHeight = k.b(
                    LineSampleText.oneLine(),
                    resolvedStyle,
                    ConstraintsBuilder.build(),
                    density,
                    fontFamilyResolver,
                    maxLines = 1,
                    ellipsis = false
                ).height
                val twoLineHeight = k.b(
                    LineSampleText.twoLines(),
                    resolvedStyle,
                    ConstraintsBuilder.build(),
                    density,
                    fontFamilyResolver,
                    maxLines = 2,
                    ellipsis = false
                ).height
                // Example: if one line measures 20 and two lines measure 44, each line beyond the
                // first adds 24.
                lineHeight = twoLineHeight - oneLineHeight
                firstLineHeight = oneLineHeight
                lineHeightDelta = lineHeight
            }

            val minHeight =
                if (minLines == 1) {
                    ConstraintsReader.minHeight(inConstraints)
                } else {
                    Math.round(oneLineHeight + lineHeight * (minLines - 1))
                        .coerceAtLeast(0)
                        .coerceAtMost(ConstraintsReader.maxHeight(inConstraints))
                }

            val maxHeight = ConstraintsReader.maxHeight(inConstraints)
            return ConstraintsBuilder.build(
                minWidth = ConstraintsReader.minWidth(inConstraints),
                maxWidth = ConstraintsReader.maxWidth(inConstraints),
                minHeight = minHeight,
                maxHeight = maxHeight
            )
        }

        companion object {
            // Last created instance, reused while the inputs stay the same.
            private var cachedInstance: MinMaxLinesUtil? = null

            fun obtain(
                previous: MinMaxLinesUtil?,
                layoutDirection: LayoutDirection,
                paramStyle: ContentColor,
                density: Density,
                fontFamilyResolver: BaseWrapper.Resolver
            ): MinMaxLinesUtil {
                // The caller's previous instance is checked first, then the single companion
                // cache. Density values match on density alone, and the resolver matches only by
                // identity.
                return if (previous != null &&
                    layoutDirection == previous.layoutDirection &&
                    paramStyle == previous.textStyle &&
                    density.density == previous.density.density &&
                    fontFamilyResolver === previous.fontFamilyResolver
                ) {
                    previous
                } else {
                    val cached = cachedInstance
                    if (cached != null &&
                        layoutDirection == cached.layoutDirection &&
                        paramStyle == cached.textStyle &&
                        density.density == cached.density.density &&
                        fontFamilyResolver === cached.fontFamilyResolver
                    ) {
                        cached
                    } else {
                        // A new instance replaces the companion cache, so the cache only ever
                        // holds the most recently created instance.
                        MinMaxLinesUtil(
                            layoutDirection,
                            TextStyleDefaults.resolveDefaults(paramStyle, layoutDirection),
                            DensityFactory.create(density.density, density.fontScale),
                            fontFamilyResolver
                        ).also {
                            cachedInstance = it
                        }
                    }
                }
            }
        }
    }
