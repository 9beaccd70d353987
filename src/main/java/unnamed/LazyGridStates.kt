/*
 * Creates saveable lazy grid state and supplies a fixed empty layout result to use before any real
 * layout exists.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import kotlin.coroutines.EmptyCoroutineContext

object LazyGridStates {

    @JvmStatic
    @Composable
    fun rememberLazyGridState(
        initialFirstVisibleItemIndex: Int = 0,
        initialFirstVisibleItemScrollOffset: Int = 0
    ): GridState {
        // The saver lets the state survive recreation; the initializer runs only when nothing was
        // saved, so the initial index and offset apply just then.
        return SaveableStates.rememberSaveable(saver = GridState.saver()) {
            GridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)
        }
    }

    /**
     * An empty placeholder result: its layout reports zero width and height, an empty index map
     * and a refresh that does nothing, with vertical orientation and density 1.
     */
    @JvmStatic
    val defaultState: GridLayoutResult = GridLayoutResult(
        null,
        0,
        false,
        0f,
        object : SizedLayout {
            override val width: Int
                get() = 0
            override val height: Int
                get() = 0
            override val indexMap = mapOf<MergeOperator, Int>()
            override fun refresh() {}

        },
        false,
        CoroutineScopes.scopeFor(EmptyCoroutineContext),
        DensityFactory.create(1f),
        0,
        EmptySpanLookup,
        emptyList(),
        0,
        0,
        0,
        false,
        Orientation.Vertical,
        0,
        0
    )
}
