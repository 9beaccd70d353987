/*
 * Declares a single operation that binds to a given OrgSearchFragment.
 */
package unnamed

import com.belrelor.android.app.login.org_search.OrgSearchFragment

interface OrgSearchFragmentBinder {
    fun bind(fragment: OrgSearchFragment)
}
