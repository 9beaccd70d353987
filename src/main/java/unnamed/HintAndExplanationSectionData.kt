/*
 * Holds five display values, namely a title, a text, two Compose colors and an Int icon value, and
 * compares them by value. equals, hashCode and toString all cover the same five fields in the same
 * order.
 */
package unnamed

import androidx.compose.ui.graphics.Color

public class HintAndExplanationSectionData(
    public val title: String,
    public val text: String,
    public val headerColor: Color,
    public val headerContentColor: Color,
    public val headerIcon: Int
) {
    /**
     * Returns true for the same instance. Otherwise other must be this type, and each field must
     * match in turn, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        var z: Boolean
        var z1 = true
        z = if (this === other) {
            true
        } else {
            if (other !is HintAndExplanationSectionData) {
                false
            } else {
                val yt = other
                if (this.title != yt.title) {
                    false
                } else if (this.text != yt.text) {
                    false
                } else if (this.headerColor != yt.headerColor) {
                    false
                } else if (this.headerContentColor != yt.headerContentColor) {
                    false
                } else if (this.headerIcon != yt.headerIcon) {
                    false
                } else {
                    // z1 is never changed, so this branch means all five fields matched.
                    z1
                }
            }
        }
        return z
    }

    /**
     * Folds the fields with the usual multiply-by-31 step. The result is (((31 * title + text) *
     * 31 + headerColor) * 31 + headerContentColor) * 31 + headerIcon, using each field's hashCode.
     */
    override fun hashCode(): Int {
        return (
                (
                        (
                                (
                                        (31 * this.title.hashCode()
                                                + this.text.hashCode())
                                                * 31
                                                + this.headerColor.hashCode()
                                        )
                                                * 31
                                                + this.headerContentColor.hashCode()
                                        )
                                * 31
                        )
                        + this.headerIcon.hashCode()
            )
    }

    /**
     * Prints all five fields by name. The colors use Color's own toString.
     */
    override fun toString(): String {
        return "HintAndExplanationSectionData(title=${this.title}, text=${this.text}, headerColor=${this.headerColor}, headerContentColor=${this.headerContentColor}, headerIcon=${this.headerIcon})"
    }
}
