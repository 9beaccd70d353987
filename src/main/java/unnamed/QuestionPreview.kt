/*
 * Renders a question block in a padded box, either as a read-only banner or as an editable
 * question preview. The block's data is cast to BlockInlineModuleData and passed to the parent's
 * navigation factory. The resulting provider supplies flows for the subheader, editability,
 * consumed state and attempts left, each remembered per provider and observed as state. The
 * parent's connection state and analytics feed the subheader choice and the visibility fraction.
 * Saving goes through the provider's saveAnswer, wrapped with the composition's coroutine scope.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.native_pages.NativePageComponent

@Composable
internal fun QuestionPreview(
    parentComponent: NativePageComponent,
    block: ContentBlock
) {
    val scope = rememberCoroutineScope()
    // The cast throws ClassCastException if the block holds any other data type.
    val blockData = block.data as BlockInlineModuleData
    // The factory runs again only when the component or block data changes, and every
    // provider-keyed remember below follows this instance.
    val navigationProvider = remember(parentComponent, blockData) {
        parentComponent.navigationFactory.create(blockData)
    }

    val readMode = navigationProvider.mode.isReadOnly
    // Keyed like the provider, so each flow is read again from a new component or provider.
    val connectionState by remember(parentComponent) { parentComponent.connectionState }.collectAsState()

    val answerSubHeaderRes by remember(navigationProvider) {
        navigationProvider.answerSubHeader
    }.asState()

    val isAnswerEditable by remember(navigationProvider) {
        navigationProvider.answerEditable
    }.asState()

    val isQuestionConsumed by remember(navigationProvider) {
        navigationProvider.questionConsumed
    }.asState()

    val attemptsLeft by remember(navigationProvider) {
        navigationProvider.attemptsLeft
    }.asState()

    // This value goes both to the banner and to the preview's visibility fraction.
    val liveEvent by parentComponent.analytics.collectAsState()

    // Loads features once per provider, and a new provider cancels the earlier load.
    LaunchedEffect(navigationProvider) {
        navigationProvider.features().load()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .fsUnmask(),
        contentAlignment = Alignment.TopStart
    ) {
        if (readMode) {
            ReadOnlyBanner(
                Modifier.fillMaxSize().padding(16.dp),
                liveEvent
            )
        } else {
            renderQuestionPreview(
                modifier = Modifier
                    .widthIn(max = ScreenBreakpoints.instance.compactWidthDp),
                questionTitle = blockData.question?.prompt ?: "Unknown question title",
                questionIcon = DrawableResources.ic_question,
                pageStateOverride = parentComponent.headerState,
                answerSubHeaderText = when {
                    // When online, the provider's subheader resource is used, or an empty string
                    // if it is null. When offline, a fixed read-only status replaces it.
                    connectionState.isOnline -> answerSubHeaderRes?.let {
                        ComposeResources.string(it)
                    } ?: ""
                    else -> {
                        ComposeResources.string(StringIds.read_question_only_status)
                    }
                },
                attemptsLeftText = attemptsLeft?.let {
                    ComposeResources.pluralString(
                        StringResourceIds.question_attempts_left,
                        it,
                        it
                    )
                },
                isAnswerEditable = isAnswerEditable,
                canSaveDraft = isQuestionConsumed,
                elementVisibilityFraction = liveEvent,
                insetSide = block.insetSide,
                onSaveAnswer = scope.asCallback(navigationProvider.saveAnswer)
            )
        }
    }

}
