package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun rememberLazyGridItemProviderLambda(
    beyondBoundsInfo: De1,
    content: we1.() -> Unit,
): () -> fe1 {
    // don't recreate items lambda each time, instead store the new received values in the state
    val currentContent by rememberUpdatedState(content)
    // this will return new lambda only when beyondBoundsInfo is changed
    return remember(beyondBoundsInfo) {
        // The referential policy treats every newly built de1 as a change, even an equal one.
        // Reading currentContent here re-runs this block whenever the content lambda changes.
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            de1(currentContent)
        }
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            val intervalContent = intervalContentState.value
            // The key index map is rebuilt with each new interval content, so the provider never
            // pairs new content with an old map.
            val keyIndexMap = KI1(beyondBoundsInfo.x(), intervalContent)
            ge1(beyondBoundsInfo, intervalContent, keyIndexMap)
        }
        // Callers get a reader of the state, so each call sees the current provider.
        itemProviderState::value
    }
}
