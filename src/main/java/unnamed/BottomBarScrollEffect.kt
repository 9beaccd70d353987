/*
 * Collects scroll offsets and shows the bottom bar when an offset falls below -10 or hides it when
 * it rises above 10, copying each choice into both view.setFlag and bottomBarVisible.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class BottomBarScrollEffect(

    private val view: SettingsView,
    private val onContentScrolled: MutableSharedFlow<Int>,
    private val bottomBarVisible: MutableStateFlow<Boolean>

) : SuspendingStartable {

    override suspend fun start() {
        // Suspends until the collecting coroutine is cancelled; for example, an offset of -15
        // shows the bar and 15 hides it.
        onContentScrolled.collectLatest { scrollOffset ->
            // Offsets within ±10 leave the current state unchanged
            if (scrollOffset < -10) {
                view.setFlag(true)
                bottomBarVisible.setValue(true)
            } else if(scrollOffset > 10) {
                view.setFlag(false)
                bottomBarVisible.setValue(false)
            }
        }
    }

}
