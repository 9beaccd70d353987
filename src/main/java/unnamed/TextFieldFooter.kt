/*
 * Lays out a text field's content with a caption-styled footer beneath it, colored as error or
 * secondary text. The internal overload turns helper and error strings into a footer Text and an
 * error flag, then delegates to the public overload. The public overload also asks enclosing
 * containers to bring the whole column, footer included, into view whenever anything inside it
 * gains focus.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
internal fun TextFieldFooterLayout(
    modifier: Modifier = Modifier,
    helperText: String? = null,
    errorText: String? = null,
    content: @Composable () -> Unit,
) {
    // Error text wins over helper text, so helper "Optional" with error "Required" shows
    // "Required"; with neither, an empty Text is still laid out inside the padded footer box.
    val footerText = errorText ?: helperText ?: ""

    // isError depends only on errorText being non-null, so an empty error string still gives an
    // empty footer in the error color.
    TextFieldFooterLayout(
        modifier = modifier,
        footer = {
            Text(
                text = footerText,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    disabled()
                },
            )
        },
        isError = errorText != null,
        content = content,
    )
}

@Composable
fun TextFieldFooterLayout(
    modifier: Modifier = Modifier,
    footer: @Composable () -> Unit,
    isError: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Brings this layout into view whenever something inside it gains focus.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same requester survives recomposition and stays the one attached in the
    // modifier chain below.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val modifierWithBringIntoViewRequester = modifier.then(
        Modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focusState ->
                if (focusState.hasFocus) {
                    // bringIntoView suspends, so it runs in the composition-scoped coroutine;
                    // hasFocus is also true when a descendant holds focus, so focusing the content
                    // triggers it.
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
            },
    )

    // The caller's modifier comes first in the chain, so its modifiers are applied outside the
    // requester and focus handler.
    Column(
        modifier = modifierWithBringIntoViewRequester,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
        Box(
            modifier = Modifier.padding(
                start = FooterPadding,
                top = 4.dp,
                end = FooterPadding,
            ),
            contentAlignment = Alignment.CenterStart,
        ) {
            ProvideTextStyle(AppTheme.typography.caption) {
                val color = if (isError) AppTheme.colors.error else AppTheme.colors.textSecondary

                // The color is supplied through LocalContentColor instead of being passed to
                // footer, so any Text inside footer picks it up unless it sets its own color.
                CompositionLocalProvider(LocalContentColor provides color) {
                    footer()
                }
            }
        }
    }
}

private val FooterPadding = 16.dp
