package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference
import java.util.UUID

class SaveableStateViewModel(handle: SavedStateHandle) : ViewModel() {
    private val keyName = "SaveableStateHolder_BackStackEntryKey"
    /**
     * Stored in the handle so the entry keeps the same id when this ViewModel is recreated from
     * saved state.
     */
    val entryId: UUID = handle.get(key = keyName)
        ?: UUID.randomUUID().also { newId ->
            handle[keyName] = newId
        }
    /**
     * Must be assigned before onCleared, or lateinit access throws.
     */
    lateinit var saveableStateHolderRef: WeakReference<ComposeItemHost>

    override fun onCleared() {
        super.onCleared()
        // Remove the stored state of the entry if the associated ViewModel is being cleared.
        saveableStateHolderRef.get()?.removeState(entryId)
        saveableStateHolderRef.clear()
    }
}
