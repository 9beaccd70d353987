/*
 * Builds one gradebook row's display data from an item's scoring record, plus optional details,
 * manual-entry weight and two feedback objects. Manual-entry data takes priority over details for
 * the title, type, response and body. The item itself supplies the scores, correctness and status
 * flags. Missing totals give a null grade rather than zero.
 */
package unnamed

import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.Fraction
import com.belrelor.android.app.gradebook.models.GradebookFeedback
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState

class GradebookItemMapper(private val resourceProvider: ResourceProvider) {
    fun toGradebookItemData(
        item: GradeableItem,
        details: GradebookItem?,
        manualEntryItem: ItemWeight?,
        instructorFeedback: GradebookFeedback?,
        classFeedback: GradebookFeedback?
    ): GradebookItemData {
        val itemId = item.itemId
        // The title falls back from manual entry to details to a localized "unknown" string, so it
        // is never null.
        val title = manualEntryItem?.title
            ?: details?.title
            ?: resourceProvider.getString(StringIds.unknown)

        // Manual entry wins even when details exist; with neither present, the type is
        // UNSUPPORTED.
        val type = when {
            manualEntryItem != null -> GradebookItemType.MANUAL_ENTRY
            details != null -> details.type
            else -> GradebookItemType.UNSUPPORTED
        }

        val subType = details?.learningToolSubtype

        val response = manualEntryItem?.description ?: details?.responseSummary

        // Cases are checked in order, so "missed" overrides any correctness value. For example,
        // rawCorrectness 0.0 with a null correctnessWeight fails the INCORRECT test (0.0 > 0.0 is
        // false) and ends as UNSURE. Values above 1.0 or below 0.0 also fall through to UNSURE.
        val correctnessState = when {
            item.gradeType == "missed" -> CorrectnessState.MISSED
            item.rawCorrectness == null -> CorrectnessState.UNSURE
            item.rawCorrectness == 0.0 && (item.correctnessWeight ?: 0.0) > 0.0 -> CorrectnessState.INCORRECT
            item.rawCorrectness > 0.0 && item.rawCorrectness < 1.0 -> CorrectnessState.PARTIALLY_CORRECT
            item.rawCorrectness == 1.0 -> CorrectnessState.CORRECT
            else -> CorrectnessState.UNSURE
        }

        val description = details?.description

        // Manual entries get a localized "response not required" string instead of any content
        // from details.
        val body = when {
            manualEntryItem != null -> resourceProvider.getString(StringIds.gradebook_response_not_required)
            details != null -> details.content
            else -> null
        }

        val lastModifiedTime = item.lastModifiedTime

        // A missing part counts as zero only when the other part exists. For example,
        // weightedCorrectness 3.0 with null participation gives 3.0, while both null gives null.
        val score = if (item.weightedCorrectness == null && item.weightedParticipation == null) {
            null
        } else {
            (item.weightedCorrectness ?: 0.0) + (item.weightedParticipation ?: 0.0)
        }

        val maxScore = if (item.correctnessWeight == null && item.participationWeight == null) {
            null
        } else {
            (item.correctnessWeight ?: 0.0) + (item.participationWeight ?: 0.0)
        }

        val fraction = Fraction(numerator = score, denominator = maxScore)
        // The grade is dropped only when both sides are null; a one-sided value such as score 2.0
        // with a null maxScore still yields a Fraction.
        val fractionScore = if (score == null && maxScore == null) {
            null
        } else {
            fraction
        }

        val isExcused = item.gradeType == "excused"

        // Any item that is not closed counts as ungraded, whatever its score.
        val isUngraded = !item.isClosed

        return GradebookItemData(
            itemId = itemId,
            title = title,
            type = type,
            subtype = subType,
            response = response,
            correctnessState = correctnessState,
            description = description,
            body = body,
            lastModifiedTime = lastModifiedTime,
            grade = fractionScore,
            isExcused = isExcused,
            isUngraded = isUngraded,
            instructorFeedback = instructorFeedback,
            classFeedback = classFeedback,
            url = details?.resource,
            targets = details?.clickTargets,
        )
    }

    companion object
}
