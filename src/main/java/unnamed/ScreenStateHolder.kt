package unnamed

class ScreenStateHolder(val view: OrgSearchView) {
    /**
     * Both states start false.
     */
    val enabledState: YB1<Boolean> = a(false)
    val selectedState: YB1<Boolean> = a(false)

    fun createUnlistedGroup(unlistedButton: ResultsKeyboardSync): FeatureGroup {
        return FeatureGroup(unlistedButton)
    }

    /**
     * Returns the presenter unchanged, typed as its contract.
     */
    fun asPresenter(presenter: OrgSearchPresenter): OrgSearchContract {
        return presenter
    }
}
