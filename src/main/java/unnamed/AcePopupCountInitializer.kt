/*
 * Each emission on the shared flow raises the stored ace popup count by one, reading the store's
 * current value and writing the incremented value back.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AcePopupCountInitializer(
    private val setAcePopupCount: MutableSharedFlow<Any>,
    private val store: DarkModeStore,
) : SuspendingStartable {
    override suspend fun start() {
        runInScope {
            setAcePopupCount.onEach {
                store.updateAcePopupCount(
                    store.acePopupCount.value.inc()
                )
            }.launchIn(this)
        }
    }
}
