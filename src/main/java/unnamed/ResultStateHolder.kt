/*
 * Holds one observable search result, which starts as null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class ResultStateHolder() {

    val state = MutableStateFlow<SearchResult?>(null)
}
