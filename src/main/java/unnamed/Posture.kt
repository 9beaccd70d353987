/*
 * Device posture as a tabletop flag and a hinge list, printed with the hinges comma-joined inside
 * brackets.
 */
package unnamed

data class Posture(
    val isTabletop: Boolean = false,
    val hinges: List<HingeInfo> = listOf(),
) {
    override fun toString(): String =
        "Posture(isTabletop=$isTabletop, hinges=[${hinges.joinToString(", ")}])"
}
