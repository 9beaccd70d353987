/*
 * Runs the organisation search screen as a passive view. Typing, scrolling to the last row, row
 * taps and the two buttons go to the OrgSearchContract presenter, which answers through the
 * OrgSearchView methods below to fill the list, show progress, errors and the chosen name, and
 * navigate onward. Views are reached only through root, which lives from onCreateView to
 * onDestroyView, so presenter calls made while no view exists do nothing.
 */
package com.belrelor.android.app.login.org_search

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.login.state.LoginState
import unnamed.MetricManager
import unnamed.OrgSearchContract
import unnamed.OrgSearchView
import unnamed.OrganizationSearchResult
import unnamed.R
import unnamed.ResourceProvider

/**
 * Find my school: the user types the school's name, picks it from the pages of matches and
 * continues to its sign-in (password or SSO). The presenter (OrgSearchPresenter) does the search.
 */
class OrgSearchFragment : BaseFragment(), OrgSearchView {

    lateinit var metricManager: MetricManager

    /**
     * Set only by setPresenter. Every listener, lifecycle call and row tap reads it, so a read
     * before setPresenter has run throws UninitializedPropertyAccessException.
     */
    lateinit var orgSearchContract: OrgSearchContract

    lateinit var resourceProvider: ResourceProvider

    private val results = ResultsAdapter()
    /**
     * Cleared in onDestroyView so the fragment doesn't hold the old view tree; after that find
     * gives null and query gives an empty string.
     */
    private var root: View? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Runs in onAttach, ahead of onCreateView and onViewCreated, where the presenter field is
        // first read.
        THApplication.appComponent.loginComponent().plusOrgSearch().bind(this)
    }

    override fun setPresenter(presenter: OrgSearchContract) {
        orgSearchContract = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_org_search, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.orgSearchResults)
        val layout = LinearLayoutManager(view.context)
        list.layoutManager = layout
        list.adapter = results
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for more once the last row is on screen: with 20 rows and row 19 visible,
                // loadMore gets 20 and the current text. The itemCount check matters because an
                // empty list reports -1 as its last visible position, which equals 0 - 1 and would
                // otherwise ask for more. The call repeats on each scroll event while the last row
                // stays visible.
                if (results.itemCount > 0 && layout.findLastVisibleItemPosition() == results.itemCount - 1) {
                    orgSearchContract.loadMore(results.itemCount, query())
                }
            }
        })
        view.findViewById<EditText>(R.id.orgSearchInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit sends the whole text, so clearing the box sends an empty string.
            override fun afterTextChanged(s: Editable?) = orgSearchContract.onQueryChanged(s.toString())
        })
        view.findViewById<Button>(R.id.orgSearchContinue).setOnClickListener { orgSearchContract.onContinue() }
        view.findViewById<Button>(R.id.orgSearchNotListed).setOnClickListener { orgSearchContract.onContinueWithoutOrganization() }
        // Asked for each time the view is made; the buttons appear only when showDevCredentials
        // runs.
        orgSearchContract.loadDevCredentials()
    }

    override fun onStart() {
        super.onStart()
        orgSearchContract.start()
    }

    override fun onStop() {
        // Stopped before super.onStop, mirroring start after super.onStart, so the presenter only
        // works while the screen is started.
        orgSearchContract.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        root = null
        super.onDestroyView()
    }

    private fun query() = root?.findViewById<EditText>(R.id.orgSearchInput)?.text?.toString().orEmpty()

    private fun <T : View> find(id: Int): T? = root?.findViewById(id)

    override fun announce(text: String) {
        root?.announceForAccessibility(text)
    }

    override fun setLoading(loading: Boolean) {
        find<View>(R.id.orgSearchProgress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setNoResultsVisibility(visibility: Int) {
        find<View>(R.id.orgSearchNoResults)?.visibility = visibility
    }

    override fun showOrganizations(organizations: List<OrganizationSearchResult>, overwrite: Boolean) {
        // Hides any earlier error, then replaces the adapter's rows with the given list and
        // redraws all of them.
        find<View>(R.id.orgSearchError)?.visibility = View.GONE
        results.organizations = organizations
        results.notifyDataSetChanged()
    }

    override fun refreshResults() = results.notifyDataSetChanged()

    /** An edited query: its choice and the last query's rows go (its own rows come with its search). */
    override fun clearSelection() {
        results.selected = null
        results.organizations = emptyList()
        setOrganizationName("")
    }

    override fun showError(message: String) {
        find<TextView>(R.id.orgSearchError)?.apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        find<View>(R.id.orgSearchContinue)?.isEnabled = enabled
    }

    override fun setOrganizationName(name: String) {
        find<TextView>(R.id.orgSearchSelected)?.text = name
    }

    override fun showDevCredentials() {
        val container = find<LinearLayout>(R.id.orgSearchDevCredentials) ?: return
        // Emptied first so that calling this again rebuilds the buttons instead of adding a second
        // set. A layout without the panel makes the call return early and do nothing.
        container.removeAllViews()
        orgSearchContract.getDevCredentials().forEach { credential ->
            container.addView(Button(container.context).apply {
                text = credential.username
                setOnClickListener { orgSearchContract.onDevCredentialSelected(credential) }
            })
        }
        container.visibility = View.VISIBLE
    }

    override fun openLogin(loginState: LoginState) =
        findNavController().navigate(R.id.action_orgSearchFragment_to_signInFragment)

    override fun openSsoLogin(loginState: LoginState) =
        findNavController().navigate(R.id.action_orgSearchFragment_to_ssoPreviewFragment)

    override fun openStudentHome() =
        findNavController().navigate(R.id.action_orgSearchFragment_to_studentCourseLobbyActivity)

    override fun openInstructorHome() =
        findNavController().navigate(R.id.action_orgSearchFragment_to_studentsOnlyFragment)

    /** The matches, one row each; the chosen one is highlighted. */
    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var organizations: List<OrganizationSearchResult> = emptyList()
        // The chosen row; onBindViewHolder compares each row with it by equals to pick the
        // highlight.
        var selected: OrganizationSearchResult? = null

        override fun getItemCount() = organizations.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                setPadding(24, 24, 24, 24)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val organization = organizations[position]
            (holder.itemView as TextView).apply {
                text = organization.name
                // Unchosen rows are set transparent explicitly because holders are reused and
                // would otherwise keep a highlight drawn for an earlier row.
                setBackgroundColor(if (organization == selected) Color.rgb(0xBB, 0xDE, 0xFB) else Color.TRANSPARENT)
                setOnClickListener {
                    // The new choice is recorded before the presenter hears of it. The highlight
                    // itself changes only when rows are redrawn, such as through refreshResults or
                    // showOrganizations.
                    selected = organization
                    orgSearchContract.onOrganizationSelected(organization)
                }
            }
        }
    }
}
