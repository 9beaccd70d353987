/*
 * Lays out a question sheet inside QuestionSheetScaffold and picks its body by whether a draft is
 * open. With no draft, it shows the question content and the back button closes the sheet. With a
 * draft, it shows a scrolling image and long text, and the back button dismisses that text. The
 * scaffold gets every flag and callback unchanged, except that onDismissLongText is passed as its
 * onDismiss.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView

/**
 * Shows the question content, or the long text of [draft] when one is open.
 */
@Composable
fun QuestionSheetLayout(
  modifier: Modifier = Modifier,
  isExpanded: Boolean,
  isFullScreen: Boolean,
  draft: QuestionDraft?,
  isCompact: Boolean = false,
  onExpand: () -> Unit,
  onDismissLongText: () -> Unit,
  onClose: () -> Unit,
  view: QuestionHeaderView?,
  binding: InlineQuestionBinding?,
  holder: EditTextHolder?
) {
  QuestionSheetScaffold.layout(
    modifier = modifier,
    isExpanded = isExpanded,
    isFullScreen = isFullScreen,
    draft = draft,
    isCompact = isCompact,
    onExpand =
    onExpand,
    onDismiss = onDismissLongText,
    onClose =
    onClose,
    view = view
  ) {
    // Each branch registers its own BackHandler, so a back press calls onClose only while no draft
    // is shown.
    if (draft == null) {
      BackHandler(onBack = onClose)
      QuestionSheetContent(
        modifier =
        Modifier.fillMaxSize(),
        binding = binding, holder = holder
      )
    } else {
      BackHandler(onBack = onDismissLongText)
      QuestionSheetLongTextLayout(
        modifier = Modifier.fillMaxSize(),
        draft = draft
      )
    }
  }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun QuestionSheetLongTextLayout(draft: QuestionDraft, modifier: Modifier = Modifier) {
  // Padding comes before verticalScroll, so the 16 dp inset stays outside the scrolling area
  // instead of scrolling with the content.
  Column(
    modifier = modifier
      .padding(16.dp)
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    // When the alt text is null or empty, the content description falls back to the generic image
    // string.
    GlideImage(
      draft.image?.url?.toString(),
      contentDescription = (draft.image?.altText ?: "").ifEmpty { stringResource(StringIds.nondescript_image) }, modifier =
      Modifier
        .fillMaxWidth()
        .height(height = dimensionResource(DimenIds.question_image_height))
    ) {
      // The placeholder drawable is shown while the image loads.
      it.placeholder(DrawableResources.ic_image_placeholder)
    }

    LongTextDescriptionContentLayout(
      longText = draft.longText
    )
  }
}
