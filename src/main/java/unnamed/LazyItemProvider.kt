@file:OptIn(ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.runtime.Composable

interface LazyItemProvider {
    /**
     * The number of items currently available inside the list.
     */
    val itemCount: Int

    /**
     * Creates the Composable matching the given [index] and [key].
     */
    @Composable
    fun renderItem(index: Int, key: Any)

    /**
     * Returns a key for the item at a given [index]. If you pass the key to the component emitting
     * the content like LazyColumn or LazyRow, it will populate this key as an id which will allow
     * restoring some states in the item like scroll position or remember {} state even if the item is
     * moved to a different position inside the list.
     *
     * See [androidx.compose.foundation.lazy.LazyListScope.items] for more details.
     */
    fun getKey(index: Int): Any = getDefaultLazyLayoutKey(index)

    /**
     * If you're using LazyColumn or LazyRow to provide such items, passing the contentType for
     * each item, will avoid recompositions when fast scrolling between different types of
     * the items. Compose will be able then to reuse the Composition associated with such
     * a contentType when a new item is requested during scrolling.
     */
    fun getContentType(index: Int): Any? = null

    /**
     * Returns the index of the first item which has the matching [key].
     */
    fun getIndexOfKey(key: Any): Int = -1
}
