/*
 * Holds one gradeable item's closed flag, modification time, weighted and raw scores, and weights;
 * every field except the id and the flag may be null.
 */
package unnamed

import java.time.LocalDateTime

data class GradeableItem(
    val itemId: String,
    val isClosed: Boolean,
    val lastModifiedTime: LocalDateTime?,
    val weightedCorrectness: Double?,
    val weightedParticipation: Double?,
    val correctnessWeight: Double?,
    val participationWeight: Double?,
    val rawCorrectness: Double?,
    val gradeType: String?,
) {
    /**
     * Built by hand, listing every property in declaration order under the label GradebookItem.
     */
    override fun toString(): String {
        return "GradebookItem(itemId=" + itemId + ", isClosed=" + isClosed + ", lastModifiedTime=" + lastModifiedTime +
            ", weightedCorrectness=" + weightedCorrectness + ", weightedParticipation=" + weightedParticipation +
            ", correctnessWeight=" + correctnessWeight + ", participationWeight=" + participationWeight +
            ", rawCorrectness=" + rawCorrectness + ", gradeType=" + gradeType + ")"
    }
}
