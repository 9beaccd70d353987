package unnamed

import android.content.Context
import com.belrelor.android.app.login.state.LoginState

/** The organisation search screen, as its presenter drives it. */
interface OrgSearchView : BaseView<OrgSearchContract> {
    fun getContext(): Context?
    fun announce(text: String)
    fun setLoading(loading: Boolean)
    fun setNoResultsVisibility(visibility: Int)
    fun showOrganizations(organizations: List<OrganizationSearchResult>, overwrite: Boolean)
    fun refreshResults()
    fun clearSelection()
    fun showError(message: String)
    fun setContinueEnabled(enabled: Boolean)
    fun setOrganizationName(name: String)
    fun showDevCredentials()
    fun openLogin(loginState: LoginState)
    fun openSsoLogin(loginState: LoginState)
    fun openStudentHome()
    fun openInstructorHome()
}
