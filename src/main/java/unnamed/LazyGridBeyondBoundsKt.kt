/*
 * Keeps one BeyondBoundsStateHolder across recompositions and creates a new one only when
 * beyondBoundsInfo changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyGridBeyondBoundsState(beyondBoundsInfo: BeyondBoundsInfo): BeyondBoundsState {
  return remember(beyondBoundsInfo) {
    BeyondBoundsStateHolder(beyondBoundsInfo)
  }
}
