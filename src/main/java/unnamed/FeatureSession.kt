/*
 * Session contract that is also a saved-state and event source, exposing its features, its text
 * fields as mutable flows and its submission events; the nested Factory creates instances.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface FeatureSession :
    SavedStateSource,
    EventSource {

    fun features(): FeatureSet
    val title: MutableSharedFlow<String?>
    val subtitle: MutableSharedFlow<String?>
    val footer: MutableStateFlow<String?>
    val hint: MutableStateFlow<String?>
    val inputText: MutableStateFlow<String?>
    val buttonLabel: MutableStateFlow<String?>
    val events: MutableSharedFlow<ChangePasswordEvent.Submission>

    interface Factory {
        fun create(): FeatureSession
    }
}
