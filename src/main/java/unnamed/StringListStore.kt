package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates an empty string list state and a string list event subject.
 *
 * @hide
 */
public class StringListStore {
    /**
     * Each call makes a new flow, so callers never share list state.
     */
    public fun createEmptyListState(): MutableStateFlow<List<String>> {
        return MutableStateFlow(emptyList())
    }

    public fun createEventSubject(): EventSubject<List<String>> {
        return EventSubject.create()
    }

    public companion object
}
