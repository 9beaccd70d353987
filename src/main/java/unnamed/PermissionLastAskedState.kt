/*
 * Declares the state of the permission-last-asked feature as hot flows, with state flows for the
 * title, subtitle, items and flags and shared flows for other values and organizations.
 * Implementations come from the nested builder, which takes a text flow.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.OrganizationSearchResult as Organization

interface PermissionLastAskedState : EventSource {
    fun features(): FeatureGroup
    val result: Requester<String, Boolean>
    val value: MutableSharedFlow<Any>
    val icon: PermissionIcon
    val primaryActions: MutableSharedFlow<Organization>
    val items: MutableStateFlow<List<Organization>>
    val isOptionEnabled: MutableStateFlow<Boolean>
    val subtitle: MutableStateFlow<String>
    /**
     * Unlike subtitle, title may be null.
     */
    val title: MutableStateFlow<String?>
    val isRefreshing: MutableStateFlow<Boolean>
    /**
     * This is redeclared from EventSource as a MutableStateFlow so that holders can set it
     * directly.
     */
    override val isLoading: MutableStateFlow<Boolean>

    interface PermissionLastAskedStateBuilder {
        fun withText(
            text: MutableStateFlow<String>
        ): PermissionLastAskedState
    }
}
