package unnamed

/**
 * The matching and sorting adapters' layout state: the content widths of the premise and choice
 * columns, measured on placeholder rows (-1 until measured), and whether the real items have
 * replaced the placeholders.
 */
data class MeasuredConfig(
    val widthPremiseViewPx: Int = -1,
    val widthChoiceViewPx: Int = -1,
    val isInitialized: Boolean = false,
) {
    /** Both column widths are known, so the items' views can be built at those widths. */
    val isMeasured: Boolean get() = widthPremiseViewPx >= 0 && widthChoiceViewPx >= 0
}
