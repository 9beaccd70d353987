/*
 * Stores layout constraints in main-axis and cross-axis terms. The main axis sits in the width
 * slots and the cross axis in the height slots. The orientation constructor swaps the axes for
 * vertical layouts, and toConstraints swaps them back.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutOrientation
import kotlin.jvm.JvmInline

@JvmInline
internal value class PackedConstraints private constructor(private val constraints: LayoutConstraints) {
    /**
     * The arguments go to create in width-then-height order, so the main axis fills minWidth and
     * maxWidth and the cross axis fills minHeight and maxHeight.
     */
    constructor(
        mainAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMin: Int,
        crossAxisMax: Int
    ) : this(
        LayoutConstraintsFactory.create(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax)
    )

    /**
     * For example, vertical with width 10..100 and height 0..500 gives main 0..500 and cross
     * 10..100.
     */
    constructor(
        c: LayoutConstraints,
        orientation: LayoutOrientation
    ) : this(
        if (orientation == LayoutOrientation.Horizontal) c.minWidth else c.minHeight,
        if (orientation == LayoutOrientation.Horizontal) c.maxWidth else c.maxHeight,
        if (orientation == LayoutOrientation.Horizontal) c.minHeight else c.minWidth,
        if (orientation == LayoutOrientation.Horizontal) c.maxHeight else c.maxWidth
    )

    /**
     * Omitted arguments keep the current packed value of that slot.
     */
    fun copy(
        mainAxisMin: Int = constraints.minWidth,
        mainAxisMax: Int = constraints.maxWidth,
        crossAxisMin: Int = constraints.minHeight,
        crossAxisMax: Int = constraints.maxHeight
    ): PackedConstraints = PackedConstraints(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax)

    fun toConstraints(orientation: LayoutOrientation): LayoutConstraints =
        if (orientation == LayoutOrientation.Horizontal) {
            LayoutConstraintsFactory.create(
                constraints.minWidth,
                constraints.maxWidth,
                constraints.minHeight,
                constraints.maxHeight
            )
        } else {
            // Vertical reverses the constructor's swap, so main values return to height and cross
            // values return to width.
            LayoutConstraintsFactory.create(
                constraints.minHeight,
                constraints.maxHeight,
                constraints.minWidth,
                constraints.maxWidth
            )
        }
}
