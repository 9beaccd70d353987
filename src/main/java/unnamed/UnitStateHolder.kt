package unnamed

import androidx.compose.runtime.x

/**
 * Value class, so at runtime it is usually just the wrapped state.
 */
@JvmInline
value class UnitStateHolder(
  val state: MutableValue<Unit> = x.i(Unit, x.k())
) {
  // Reads the state without using its value.
  fun readState() {
    state.value
  }

  fun writeState() {
    state.value = Unit
  }
}
