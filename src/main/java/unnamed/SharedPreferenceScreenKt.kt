/*
 * Lays out a screen with scrollable content above a footer that stays fixed. The outer column
 * fills the width and is fsUnmask'ed. The inner column is fsMask'ed, so content() and footer() get
 * opposite masking.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fullstory.compose.fsMask
import com.fullstory.compose.fsUnmask

@Composable
fun SharedPreferenceScreen(
    footer: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        Modifier.fillMaxWidth().fsUnmask(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // weight(1f) gives this column all the height the footer leaves free, so long content
        // scrolls here and does not push the footer off screen.
        Column(
            Modifier.verticalScroll(rememberScrollState()).
            fillMaxHeight().
            weight(1f).fsMask()
        ) {
            content()
        }

        footer()
    }
}
