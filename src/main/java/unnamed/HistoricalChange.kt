package unnamed

import androidx.compose.ui.geometry.Offset

internal class HistoricalChange(
    /** The time of this historical event in milliseconds */
    val uptimeMillis: Long,
    /** The position of the pointer represented by this change */
    val position: Offset
) {
    /** The position of the pointer in the original event; zero unless given */
    var originalEventPosition: Offset = Offset.Zero
        /**
         * Only the secondary constructor sets this, so it stays Offset.Zero otherwise.
         */
        private set

    constructor(
        uptimeMillis: Long,
        position: Offset,
        originalEventPosition: Offset
    ) : this(uptimeMillis, position) {
        this.originalEventPosition = originalEventPosition
    }

    /**
     * originalEventPosition is left out of this text.
     */
    override fun toString(): kotlin.String = "HistoricalChange(uptimeMillis=$uptimeMillis, position=${position})"
}
