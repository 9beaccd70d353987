/*
 * Modifier node that runs the caller's drawing block, then calls onRefresh on the same scope.
 */
package unnamed

import androidx.compose.ui.Modifier

class OnDrawModifier(var onDraw: DrawingScope.() -> Unit) :
  Modifier.Node(), ContentListener {
  override fun drawContent(scope: ContentDrawingScope) {
    onDraw(scope)
    scope.onRefresh()
  }
}
