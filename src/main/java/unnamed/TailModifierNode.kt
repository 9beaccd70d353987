/*
 * A Compose modifier node that tracks whether it is attached and prints as "<tail>".
 */
package unnamed

import androidx.compose.ui.Modifier

internal class TailModifierNode : Modifier.Node() {
  var attached = false
    private set

  init {
    o2(0)
  }

  override fun onAttach() {
    attached = true
  }

  override fun onDetach() {
    attached = false
  }

  override fun toString(): String = "<tail>"
}
