/*
 * Builds a lambda that yields the current lazy-list item provider, rebuilt from the latest content
 * block; a new state recreates the whole chain, while new content only reruns the derived states
 * that read it.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.lazy.LazyListScope

@Composable
public fun rememberLazyListItemProviderLambda(
    state: LazyListSemanticState,
    content: LazyListScope.() -> Unit
): () -> LazyItemProvider2 {
    // rememberUpdatedState lets the remembered derivations see fresh content without keying
    // remember on it.
    val latestContent by rememberUpdatedState(content)
    return remember(state) {
        val intervals = LazyItemScopeImpl()
        val contentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListContent(latestContent)
        }
        // With referential equality, every rerun yields a distinct provider that readers treat as
        // changed.
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            val content = contentState.value
            val keys = LazyIntervalKeys(state.keyRange(), content)
            LazyItemProviderImpl(state, content, intervals, keys)
        }
        // The returned lambda reads the derived state on every call
        return@remember itemProviderState::value
    }
}
