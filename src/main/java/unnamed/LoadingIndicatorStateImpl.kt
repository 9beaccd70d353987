/*
 * Holds one observable Compose float per indicator and animates each one in its own coroutine,
 * back and forth between half the indicator size and its negative, with staggered start times.
 * Composables read the current values through getAlpha, and equality and hashing go through the
 * list of state holders.
 */
package unnamed

import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable

class LoadingIndicatorStateImpl(
    private val indicatorNumber: Int,
    private val indicatorSize: Int,
    private val animationDuration: Int
) {
    /**
     * There is one MutableState per indicator, each starting at 0 until startAnimation writes to
     * it; every write causes composables that read it to recompose.
     */
    private val alphas: List<MutableState<Float>> =
        List(
            size = indicatorNumber,
            init = { mutableStateOf(0f) }
        )

    /**
     * An index outside 0 until indicatorNumber throws IndexOutOfBoundsException.
     */
    fun getAlpha(index: Int): Float = alphas[index].value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LoadingIndicatorStateImpl
        return alphas == other.alphas
    }

    /**
     * Launches one coroutine per index in the given scope; an infinitely repeating animate never
     * returns, so each coroutine runs until the scope is cancelled.
     */
    fun startAnimation(scope: CoroutineScope) {
        for (index in 0 until indicatorNumber) {
            scope.launch {
                // The start offset uses integer milliseconds: for example, a duration of 900 with
                // 3 indicators gives offsets of 0, 300 and 600.
                animate(
                    initialValue = indicatorSize / 2f,
                    targetValue = -indicatorSize / 2f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = animationDuration),
                        // Partial offset the animation, so that they create a wave effect.
                        repeatMode = RepeatMode.Reverse,
                        initialStartOffset = StartOffset(animationDuration / indicatorNumber * index)
                    )
                ) { value, _ ->
                    alphas[index].value = value
                }
            }
        }
    }

    override fun hashCode(): Int {
        return alphas.hashCode()
    }
}
