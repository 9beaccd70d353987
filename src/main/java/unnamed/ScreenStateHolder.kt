/*
 * Keeps enabled and selected flags as state flows that start false, plus helpers that wrap a
 * button in a FeatureGroup and return a presenter as its contract type.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class ScreenStateHolder(val view: OrgSearchView) {
    val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val selectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun createUnlistedGroup(unlistedButton: ResultsKeyboardSync): FeatureGroup {
        return FeatureGroup(unlistedButton)
    }

    fun asPresenter(presenter: OrgSearchPresenter): OrgSearchContract {
        return presenter
    }
}
