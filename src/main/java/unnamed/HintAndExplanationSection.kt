/*
 * Renders a collapsible practice-page section: a clickable column holding a header row, an
 * animated body of scrollable text, and caller-supplied bottom content. Expansion lives in a
 * MutableState the caller may pass in, so each click flips it and the header arrow, the body's
 * visibility and the spoken description all follow. Accessibility is built on the outer column
 * only: it merges descendants and assembles one contentDescription from string resources. The
 * header and body clear their own semantics, so a screen reader announces just that combined text.
 * The section is capped at Dimens.maxSectionHeight and the body yields space rather than forcing
 * it.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * This composable is used for the Hint & Explain sections in practice pages.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HintAndExplanationSection(
    modifier: Modifier = Modifier,
    data: HintAndExplanationData,
    bottomContent: @Composable () -> Unit,
    expanded: MutableState<Boolean> = remember { mutableStateOf(false) },
    focusRequester: FocusRequester,
) {
    // The context is captured here because the semantics block below is not composable, so it must
    // use context.getString instead of stringResource.
    val context = LocalContext.current
    // The continue navigation hint is only added for the explanation section.
    val isTitle = data.title.equals(stringResource(R.string.explanation_title), ignoreCase = true)
    // True only when the section is open and titled as the explanation; for an open hint section
    // this stays false and the text keeps its 16dp bottom padding.
    val isExpanded = expanded.value && isTitle
    // Writes straight to the caller-supplied state, so a parent holding the same MutableState sees
    // the toggle too.
    fun updateExpanded() {
        expanded.value = !expanded.value
    }

    // Remembered so the same requester stays attached to the body column across recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Attached to the header row, separate from the caller's requester on the outer column.
    val focusRequester2 = remember { FocusRequester() }

    // focusRequester is placed before focusable so the caller's requester can move focus onto this
    // column, and the height cap comes after the shadow and background so they follow the capped
    // size.
    Column(
        modifier =
            modifier
                .sectionBaseModifier()
                .sectionContainerModifier()
                .focusRequester(focusRequester)
                .focusable()
                .clickable {
                    updateExpanded()
                }
                .semantics(mergeDescendants = true) {
                    isTraversalGroup = true
                    // The pieces are joined in this order: the state phrase, the tap-action phrase
                    // (only the expand phrase takes the title), the button description, the body
                    // text only while expanded, then the continue hint only for the explanation
                    // section.
                    contentDescription =
                        (
                            if (expanded.value) {
                                context.getString(R.string.ace_practice_hint_expanded, data.title)
                            } else {
                                context.getString(R.string.ace_practice_hint_collapsed, data.title)
                            }
                        ) + (
                            if (expanded.value) {
                                context.getString(R.string.ace_practice_hint_tap_collapse)
                            } else {
                                context.getString(R.string.ace_practice_hint_tap_expand, data.title)
                            }
                        ) + (
                            context.getString(
                                R.string.ace_practice_button_desc,
                            )
                        ) + (
                            if (expanded.value) {
                                " " + data.text + " \n"
                            } else {
                                ""
                            }
                        ) + (if (isTitle) context.getString(R.string.ace_practice_continue_button_nav_hint_1) else "")
                }
                .shadow(8.dp, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(data.backgroundColor)
                .heightIn(max = Dimens.maxSectionHeight)
                .fillMaxWidth(),
    ) {
        // The header's own semantics are cleared so that it adds nothing beyond the column's
        // combined description.
        HintAndExplanationSectionHeader(
            // clear the semantics (contentDescription and semantics) from the hint header
            modifier = Modifier
                .clearAndSetSemantics { }
                .focusRequester(focusRequester2),
            expanded = expanded.value,
            title = data.title,
            color = data.headerColor,
            contentColor = data.headerContentColor,
        )

        // weight with fill = false lets the body take at most the space left under the height cap
        // without stretching, so long text scrolls inside it instead of pushing the bottom content
        // out.
        AnimatedVisibility(
            visible = expanded.value,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .fillMaxWidth()
                .weight(1f, fill = false)
                // clear the semantics (contentDescription and semantics) from the content
                .clearAndSetSemantics { },
        ) {
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .bringIntoViewRequester(bringIntoViewRequester)
                    // clear the semantics (contentDescription and semantics) from the content
                    .clearAndSetSemantics { },
            ) {
                Text(
                    text = data.text,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = if (isExpanded) 0.dp else 16.dp,
                        )
                        .clearAndSetSemantics { },
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // The bottom content is drawn whether or not the section is expanded.
        Surface(modifier = Modifier.fillMaxWidth()) {
            bottomContent()
        }
    }
}

/**
 * Draws a leading icon whose painter is loaded from contentColor as a resource id and tinted with
 * color, then the title, then an arrow reflecting expanded.
 */
@Composable
private fun HintAndExplanationSectionHeader(
    modifier: Modifier,
    expanded: Boolean,
    title: String,
    color: Color,
    contentColor: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.padding(16.dp),
    ) {
        Icon(
            painter = painterResource(contentColor),
            contentDescription = null,
            modifier = Modifier,
            tint = color,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 2.dp),
            color = color,
            style = MaterialTheme.typography.labelLarge,
        )
        // This flexible spacer pushes the arrow to the trailing edge of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The arrow points up while expanded and down while collapsed.
        val imageVector = if (expanded) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown
        Icon(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier.width(32.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
