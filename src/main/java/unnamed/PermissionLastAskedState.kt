package unnamed

import unnamed.OrganizationSearchResult as Organization

interface PermissionLastAskedState : EventSource {
    fun features(): FeatureGroup
    val result: Requester<String, Boolean>
    val value: MutableEventFlow<Any>
    val icon: PermissionIcon
    val primaryActions: MutableEventFlow<Organization>
    val items: MutableValue2<List<Organization>>
    val isOptionEnabled: MutableValue2<Boolean>
    val subtitle: MutableValue2<String>
    val title: MutableValue2<String?>
    val isRefreshing: MutableValue2<Boolean>
    override val isLoading: MutableValue2<Boolean>

    /**
     * withText returns the finished state rather than another builder, so it ends construction.
     */
    interface PermissionLastAskedStateBuilder {
        fun withText(
            text: MutableValue2<String>
        ): PermissionLastAskedState
    }
}
