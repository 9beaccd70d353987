package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState

/** A "Class feedback" / "Instructor feedback" chip shown under a graded item that has that kind of feedback. */
@Composable
private fun feedbackChip(text: String, modifier: Modifier = Modifier) {
  Text(
    text = text,
    modifier =
      modifier
        .background(AppTheme.colors.surface, RoundedCornerShape(percent = 50))
        .padding(horizontal = 12.dp, vertical = 4.dp),
    color = AppTheme.colors.onSurface,
    style = AppTheme.typography.caption,
  )
}

/**
 * One row of the Compose gradebook list.
 *
 * Type-dispatched presentation, driven entirely by the [GradebookItemData]:
 * • A question-type (or manual-entry/discussion) item renders its question text and a response
 *   summary via [RichContentText].
 * • A root item renders a "Show content/submissions" link row (or a "Test details are hidden" line
 *   for an exam when details are hidden) via [GradebookLinkListItem]'s `LinkListItemContent`; an
 *   attendance item renders its present/absent/excused message.
 * • Either may carry a "Class feedback" / "Instructor feedback" [feedbackChip].
 * • The trailing graded value is the grade string plus a per-[CorrectnessState] icon.
 *
 * The row is wrapped in `fsUnmask()`.
 */
@Composable
@Suppress("FunctionNaming", "ComposableNaming")
fun gradebookListItem(
  component: GradebookRepository,
  data: GradebookItemData,
  /** Passed to the grade fraction's `toGradeString`. */
  showGrade: Boolean,
  /** Hides exam details (exam rows render "Test details are hidden") and feeds the row's enabled state. */
  hideTestDetails: Boolean,
  /** Shows the response divider on question-type items. */
  showAnswer: Boolean,
  onClick: (GradebookItemData) -> Unit,
  modifier: Modifier = Modifier,
) {
  val rowEnabled = TestItemPolicy.isItemFromTestEnabled(data, hideTestDetails)
  Row(
    modifier = modifier.fillMaxWidth().fsUnmask()
      .clickable(enabled = rowEnabled) { onClick(data) }
      .padding(horizontal = 16.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    // The type icon is decorative, so it has no content description.
    Icon(
      painter = painterResource(data.itemType().iconResId),
      contentDescription = null,
      tint = Color.Unspecified, // keep the drawable's own colours
    )

    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      ProvideTextStyle(AppTheme.typography.subtitle1.copy(color = AppTheme.colors.onSurfaceVariant)) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(4.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(text = data.title(), modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis)
        }
      }

      ProvideTextStyle(AppTheme.typography.body2.copy(color = AppTheme.colors.onSurfaceVariant)) {
        Column {
          if (data.itemType().isQuestionType() || data.itemType() == GradebookItemType.MANUAL_ENTRY || data.itemType() == GradebookItemType.DISCUSSION){
            Column {
              data.questionText()?.let { Text(text = it) }
              // Manual-entry and discussion items share this layout, but the divider also requires
              // a question type, so they never show it.
              RichContentText(
                component = component.getRichTextListener(),
                content = data.questionRichTextContent(),
                responseContent = defaultResponseString(data),
                isShowDivider = showAnswer && data.itemType().isQuestionType(),
              )
            }
          } else if (data.itemType().isRootType()) {
            // An exam with hidden details gets a plain line in place of the link row, so it offers
            // nothing to open. Other root types always get a link.
            if (data.itemType() == GradebookItemType.EXAM && hideTestDetails) {
              Text(text = ComposeResources.string(StringIds.gradebook_test_details_hidden))
            } else {
              // Open-submission items link to submissions, and every other root type links to
              // content.
              val leadTextId = if (data.itemType() == GradebookItemType.OPEN_SUBMISSION) {
                StringIds.gradebook_show_submissions
              } else {
                StringIds.gradebook_show_content
              }
              GradebookLinkListItem.LinkListItemContent(
                text = ComposeResources.string(leadTextId),
              )
            }
          } else if (data.itemType().equals(GradebookItemType.ATTENDANCE)) {
            val messageId = when {
              // Excused takes precedence over present/absent.
              data.isExcused() -> StringIds.gradebook_excused_message
              // Only CORRECT counts as present, so every other correctness state, including
              // MISSED, shows the absent message.
              data.correctness() == CorrectnessState.CORRECT -> StringIds.gradebook_present_message
              else -> StringIds.gradebook_absent_message
            }
            Text(text = ComposeResources.string(messageId))
          }
          // These chips are independent, so both can show, with class feedback first. Only null is
          // tested, so empty feedback still shows its chip.
          if (data.classFeedback() != null) {
            feedbackChip(text = ComposeResources.string(StringIds.gradebook_class_feedback), modifier = Modifier.padding(top = 8.dp))
          }
          if (data.instructorFeedback() != null) {
            feedbackChip(text = ComposeResources.string(StringIds.gradebook_instructor_feedback), modifier = Modifier.padding(top = 8.dp))
          }
        }
      }
    }

    // Trailing grade value and correctness icon.
    Row {
      // Ungraded is checked before excused, so an item that is both shows the ungraded label. A
      // missing grade yields an empty string rather than no text.
      val gradeValueText = when {
        data.isUngraded() -> ComposeResources.string(StringIds.gradebook_ungraded)
        data.isExcused() -> ComposeResources.string(StringIds.gradebook_excused)
        else -> data.grade()?.toGradeString(showGrade) ?: ""
      }
      GradeText(gradeValueText, color = AppTheme.colors.onSurfaceVariant)

      val correctnessIconRes = data.correctness().iconRes
      if (correctnessIconRes != null) {
        // The icon appears only for states with an icon resource. Without a description resource,
        // the enum constant's name is read out instead.
        val correctnessContentDescription = data.correctness().contentDescriptionRes?.let {
          ComposeResources.string(it)
        } ?: data.correctness().name
        Icon(
          painter = painterResource(correctnessIconRes),
          contentDescription = correctnessContentDescription,
          modifier = Modifier.size(20.dp),
          tint = Color.Unspecified,
        )
      }
    }
  }
}

// Response summary shown under a question-type item.
@Composable
private fun defaultResponseString(
  data: GradebookItemData
): String? {
  // Branch order sets precedence: a missed question shows "no answer" even when its subtype is
  // unsupported, and an unsupported subtype shows the short notice before any tap-to-see prompt.
  // The item-type modal prompt needs response content to exist, while the subtype modal prompt
  // does not. When no branch matches, the raw response content is returned and may be null.
  return when {
    data.correctness() == CorrectnessState.MISSED -> ComposeResources.string(StringIds.gradebook_no_answer)
    data.questionSubtype()?.isSupportedInMobileGradebook() == false ->
      ComposeResources.string(StringIds.gradebook_not_supported_short)
    data.itemType().mustDisplayInModal && data.responseRichTextContent() != null ->
      ComposeResources.string(StringIds.gradebook_tap_to_see_response)
    data.questionSubtype()?.mustDisplayInModal == true ->
      ComposeResources.string(StringIds.gradebook_tap_to_see_response)
    else -> data.responseRichTextContent()
  }
}
