/*
 * Computes intrinsic sizes for a row or column whose children may carry weights, which are read
 * through RowColumnWeights. The functions follow two patterns. Cross-axis functions first measure
 * weight-0 children against the space left after spacing and earlier children, then split the rest
 * among weighted children by weight and return the largest cross-axis intrinsic. Main-axis
 * functions add up weight-0 children and size every weighted child from the largest per-weight
 * demand. Each pattern comes in max and min variants, for both horizontal and vertical use.
 * Children with negative weight add no size in any function but still count for spacing.
 */
package unnamed

import androidx.compose.ui.unit.Constraints

/**
 * Intrinsic size calculations for a linear layout whose children may carry weights.
 * Children with weight 0 take their own size; children with a positive weight share what is left.
 */
object LinearIntrinsicMeasure {
    /**
     * Largest max intrinsic height of the children when they share [availableWidth] along the main axis.
     */
    fun measureWeightedWidth(
        measurables: List<IntrinsicMeasurable>,
        availableWidth: Int,
        mainAxisSpacing: Int,
    ): Int {
        // Returning early also keeps (size - 1) * spacing from going negative for an empty list.
        if (measurables.isEmpty()) return 0
        var totalWeight = 0f
        // Spacing is reserved first and capped at availableWidth, so the remainder never starts
        // out negative.
        var fixedSpace = minOf(
            (measurables.size - 1) * mainAxisSpacing,
            availableWidth
        )
        var maxHeight = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            // Weight-0 children are measured in list order, each limited to what earlier ones
            // left. With width 100, no spacing, and children wanting 80 then 50, the first takes
            // 80 and the second gets min(50, 20) = 20.
            if (weight == 0f) {
                // Infinity is passed through as is, so nothing is ever subtracted from the
                // sentinel.
                val childWidth = if (availableWidth == Constraints.Infinity)
                    Constraints.Infinity
                else
                    availableWidth - fixedSpace
                // The child's preferred width is measured with no height limit, then clipped to
                // the room that is left.
                val spaceTaken = minOf(it.maxIntrinsicWidth(Constraints.Infinity), childWidth)
                // When the width is finite, fixedSpace never passes availableWidth, because
                // spaceTaken is capped by what is left.
                fixedSpace += spaceTaken
                maxHeight = maxOf(maxHeight, it.maxIntrinsicHeight(spaceTaken))
            } else if (weight > 0f) {
                // Weighted children are only summed in this loop; they are measured afterwards,
                // because their share depends on the final fixedSpace.
                totalWeight += weight
            }
        }

        // This is space per unit of weight, not a height. Width 100, fixedSpace 40 and total
        // weight 3 give round(60 / 3f) = 20, and a child of weight 2 is then measured at 40.
        // Rounding per unit first can leave space unshared: 100 over weights 1 and 2 gives 33 and
        // 66. The 0 branch avoids dividing by zero, and the loop below then measures nothing.
        val fillHeight =
            if (totalWeight == 0f)
                0
            else if (availableWidth == Constraints.Infinity)
                Constraints.Infinity
            else
                Math.round(maxOf(availableWidth - fixedSpace, 0) / totalWeight)

        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            if (weight > 0f) {
                // Each weighted child is measured at its share, and the result is the tallest
                // child of either kind.
                maxHeight = maxOf(
                    maxHeight,
                    it.maxIntrinsicHeight(
                        if (fillHeight != Constraints.Infinity)
                            Math.round(fillHeight * weight)
                        else
                            Constraints.Infinity
                    )
                )
            }
        }
        return maxHeight
    }

    /**
     * Total of the children's max intrinsic widths for [availableHeight], weighted children scaled
     * to a common share, plus the spacing between children.
     */
    fun measureWeightedHeight(
        measurables: List<IntrinsicMeasurable>,
        availableHeight: Int,
        mainAxisSpacing: Int,
    ): Int {
        if (measurables.isEmpty()) return 0
        // Total width of the weight-0 children.
        var unusedWidth = 0
        var ratio = 0f
        var maxMin = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            // Every child, weighted or not, is measured at the same availableHeight.
            val minCrossAxis = it.maxIntrinsicWidth(availableHeight)
            if (weight == 0f) {
                unusedWidth += minCrossAxis
            } else if (weight > 0f) {
                ratio += weight
                // Width per unit of weight this child needs; the largest value sets the share for
                // all weighted children, so none gets less than its intrinsic width. Weights 1 and
                // 2 with widths 30 and 40 give 30 and 20 per unit, so the weighted part is 30 * 3
                // = 90.
                maxMin = maxOf(maxMin, Math.round(minCrossAxis / weight))
            }
        }
        // Spacing counts every child, including negative-weight ones that add no width.
        return Math.round(maxMin * ratio) + unusedWidth + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Largest min intrinsic height of the children when they share [availableWidth] along the main axis.
     */
    fun measureWeightedWidthMax(
        measurables: List<IntrinsicMeasurable>,
        availableWidth: Int,
        mainAxisSpacing: Int,
    ): Int {
        if (measurables.isEmpty()) return 0
        var totalWeight = 0f
        var fixedSpace = minOf(
            (measurables.size - 1) * mainAxisSpacing,
            availableWidth
        )
        var maxHeight = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            if (weight == 0f) {
                val childWidth = if (availableWidth == Constraints.Infinity)
                    Constraints.Infinity
                else
                    availableWidth - fixedSpace
                // Same scheme as measureWeightedWidth, but heights come from minIntrinsicHeight;
                // space taken still uses the max intrinsic width.
                val spaceTaken = minOf(it.maxIntrinsicWidth(Constraints.Infinity), childWidth)
                fixedSpace += spaceTaken
                maxHeight = maxOf(maxHeight, it.minIntrinsicHeight(spaceTaken))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }

        // Per-unit share as in measureWeightedWidth, with the same rounding and zero-weight case.
        val fillHeight =
            if (totalWeight == 0f)
                0
            else if (availableWidth == Constraints.Infinity)
                Constraints.Infinity
            else
                Math.round(maxOf(availableWidth - fixedSpace, 0) / totalWeight)

        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            if (weight > 0f) {
                maxHeight = maxOf(
                    maxHeight,
                    it.minIntrinsicHeight(
                        if (fillHeight != Constraints.Infinity)
                            Math.round(fillHeight * weight)
                        else
                            Constraints.Infinity
                    )
                )
            }
        }
        return maxHeight
    }

    /**
     * Total of the children's min intrinsic widths for [availableHeight], weighted children scaled
     * to a common share, plus the spacing between children.
     */
    fun measureWeightedHeightMax(
        measurables: List<IntrinsicMeasurable>,
        availableHeight: Int,
        mainAxisSpacing: Int,
    ): Int {
        if (measurables.isEmpty()) return 0
        var unusedWidth = 0
        var ratio = 0f
        var maxMin = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            // Same sum as measureWeightedHeight, but built from min intrinsic widths.
            val minCrossAxis = it.minIntrinsicWidth(availableHeight)
            if (weight == 0f) {
                unusedWidth += minCrossAxis
            } else if (weight > 0f) {
                ratio += weight
                // A weight below 1 raises the per-unit need: width 30 at weight 0.5 needs 60 per
                // unit.
                maxMin = maxOf(maxMin, Math.round(minCrossAxis / weight))
            }
        }
        return Math.round(maxMin * ratio) + unusedWidth + (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Total of the children's max intrinsic heights for [availableWidth], weighted children scaled
     * to a common share, plus the spacing between children.
     */
    fun measureWeightedWidthMin(
        measurables: List<IntrinsicMeasurable>,
        availableWidth: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var unusedHeight = 0
        var ratio = 0f
        var maxMin = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            // Column variant: heights are measured at availableWidth and summed like the widths in
            // measureWeightedHeight.
            val minCrossAxis = it.maxIntrinsicHeight(availableWidth)
            if (weight == 0f) {
                unusedHeight += minCrossAxis
            } else if (weight > 0f) {
                ratio += weight
                maxMin = maxOf(maxMin, Math.round(minCrossAxis / weight))
            }
        }
        return Math.round(maxMin * ratio) +
                unusedHeight +
                (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Largest max intrinsic width of the children when they share [availableHeight] along the main axis.
     */
    fun measureWeightedCrossAxisWidth(
        measurables: List<IntrinsicMeasurable>,
        availableHeight: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var totalWeight = 0f
        var fixedSpace = minOf(
            (measurables.size - 1) * mainAxisSpacing,
            availableHeight
        )
        var maxHeight = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            if (weight == 0f) {
                val childHeight = if (availableHeight == Constraints.Infinity)
                    Constraints.Infinity
                else
                    availableHeight - fixedSpace
                // Column variant of measureWeightedWidth with the axes swapped: heights are
                // reserved along the main axis and widths are measured at each child's height.
                val spaceTaken = minOf(it.maxIntrinsicHeight(Constraints.Infinity), childHeight)
                fixedSpace += spaceTaken
                maxHeight = maxOf(maxHeight, it.maxIntrinsicWidth(spaceTaken))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }

        // Per-unit share of the remaining height; 0 when no child has positive weight.
        val fillHeight =
            if (totalWeight == 0f)
                0
            else if (availableHeight == Constraints.Infinity)
                Constraints.Infinity
            else
                Math.round(maxOf(availableHeight - fixedSpace, 0) / totalWeight)

        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            if (weight > 0f) {
                maxHeight = maxOf(
                    maxHeight,
                    it.maxIntrinsicWidth(
                        if (fillHeight != Constraints.Infinity)
                            Math.round(fillHeight * weight)
                        else
                            Constraints.Infinity
                    )
                )
            }
        }
        return maxHeight
    }

    /**
     * Total of the children's min intrinsic heights for [availableWidth], weighted children scaled
     * to a common share, plus the spacing between children.
     */
    fun measureWeightedWidthIntrinsic(
        measurables: List<IntrinsicMeasurable>,
        availableWidth: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var unusedHeight = 0
        var ratio = 0f
        var maxMin = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            // Same sum as measureWeightedWidthMin, but built from min intrinsic heights.
            val minCrossAxis = it.minIntrinsicHeight(availableWidth)
            if (weight == 0f) {
                unusedHeight += minCrossAxis
            } else if (weight > 0f) {
                ratio += weight
                maxMin = maxOf(maxMin, Math.round(minCrossAxis / weight))
            }
        }
        return Math.round(maxMin * ratio) +
                unusedHeight +
                (measurables.size - 1) * mainAxisSpacing
    }

    /**
     * Largest min intrinsic width of the children when they share [availableHeight] along the main axis.
     */
    fun measureWeightedHeightMaxWidth(
        measurables: List<IntrinsicMeasurable>,
        availableHeight: Int,
        mainAxisSpacing: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var totalWeight = 0f
        var fixedSpace = minOf(
            (measurables.size - 1) * mainAxisSpacing,
            availableHeight
        )
        var maxHeight = 0
        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            if (weight == 0f) {
                val childHeight = if (availableHeight == Constraints.Infinity)
                    Constraints.Infinity
                else
                    availableHeight - fixedSpace
                // Space taken is still the max intrinsic height; only the reported widths use the
                // min intrinsic.
                val spaceTaken = minOf(it.maxIntrinsicHeight(Constraints.Infinity), childHeight)
                fixedSpace += spaceTaken
                maxHeight = maxOf(maxHeight, it.minIntrinsicWidth(spaceTaken))
            } else if (weight > 0f) {
                totalWeight += weight
            }
        }

        val fillHeight =
            if (totalWeight == 0f)
                0
            else if (availableHeight == Constraints.Infinity)
                Constraints.Infinity
            else
                Math.round(maxOf(availableHeight - fixedSpace, 0) / totalWeight)

        measurables.forEach {
            val weight = RowColumnWeights.weightOf(RowColumnWeights.parentDataOf(it))
            if (weight > 0f) {
                maxHeight = maxOf(
                    maxHeight,
                    it.minIntrinsicWidth(
                        if (fillHeight != Constraints.Infinity)
                            Math.round(fillHeight * weight)
                        else
                            Constraints.Infinity
                    )
                )
            }
        }
        // Largest min intrinsic width among fixed and weighted children, or 0 if every child has
        // negative weight.
        return maxHeight
    }
}
