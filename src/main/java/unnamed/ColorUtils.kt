package unnamed

import androidx.compose.ui.graphics.j

internal val DefaultFillType = j.a.b()
internal val DefaultBlendMode = fX2.a.a()
internal val DefaultTileMode = gX2.a.b()
internal val EmptySegmentList: List<E12> = emptyList()

private val DefaultColor = Ow.a.z()

private val DefaultPackedValue = uL.b.d()

/**
 * Equal when the uL.r, uL.q and uL.o parts match; other bits are ignored.
 */
internal fun Long.equalsPacked(other: Long): Boolean =
    uL.r(this) == uL.r(other) &&
            uL.q(this) == uL.q(other) &&
            uL.o(this) == uL.o(other)

/**
 * Returns true when this is null or a [Pw] holding one of the two default [Ow] values.
 */
internal fun xL?.isDefaultColor(): Boolean {
    return when (this) {
            is Pw -> Ow.E(b(), Ow.a.z()) || Ow.E(b(), Ow.a.B())
            // A missing value counts as the default color.
            null -> true
            else -> false
        }
}
