/*
 * Holds observable search state: a screen result starting null, plus configuration.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class ContentSearchStateHolder {
    val resultState = MutableStateFlow<ScreenResult?>(null)
    val configState = MutableStateFlow(ContentSearchState())
}
