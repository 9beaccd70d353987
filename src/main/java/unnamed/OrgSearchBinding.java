/*
 * View binding for the organization search layout. bind looks up each child view by id under a
 * ConstraintLayout root and returns a binding holding them all, or throws with the resource name
 * of the first required view it could not find. inflate inflates the layout, adds it to the parent
 * if asked, then binds it. The login button is optional; the ten other child views are required.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belrelor.android.app.ui.common.HeadingTextView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the organization search screen.
 */
public final class OrgSearchBinding {
    
    public final Button backButton;
    
    public final Button continueButton;
    
    public final TextInputEditText searchEditText;
    
    /**
     * May be null, because bind neither requires nor checks this view.
     */
    public final Button loginButton;
    
    public final TextView noSchoolsText;
    
    public final ProgressBar progressBar;
    
    public final Button skipButton;
    
    public final TextInputLayout searchTextLayout;
    
    public final RecyclerView organizationList;
    
    public final TextView schoolSearchLabel;
    
    public final HeadingTextView selectSchoolHeading;
    
    /**
     * Holds the same object as rootView; getRoot returns this field.
     */
    private final ConstraintLayout rootLayout;
    
    public final ConstraintLayout rootView;
    
    /**
     * Private, so instances come only from bind, which passes the same root for both root fields.
     */
    private OrgSearchBinding(final ConstraintLayout rootView, final Button backButton, final Button continueButton, final TextInputEditText searchEditText, final Button loginButton, final TextView noSchoolsText, final ProgressBar progressBar, final Button skipButton, final TextInputLayout searchTextLayout, final RecyclerView organizationList, final TextView schoolSearchLabel, final HeadingTextView selectSchoolHeading) {
        this.rootLayout = rootView;
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.searchEditText = searchEditText;
        this.loginButton = loginButton;
        this.noSchoolsText = noSchoolsText;
        this.progressBar = progressBar;
        this.skipButton = skipButton;
        this.searchTextLayout = searchTextLayout;
        this.organizationList = organizationList;
        this.schoolSearchLabel = schoolSearchLabel;
        this.selectSchoolHeading = selectSchoolHeading;
    }
    
    public static OrgSearchBinding bind(final View rootView) {
        // Throws ClassCastException if the root view is not a ConstraintLayout.
        final ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
        // id of the view being looked up, reported if it is missing
        int n = AppViewIds.orgSearchBackButton;
        // Lookups run in a fixed order, and each one is reached only if every earlier required
        // view was found. So when control falls through to the throw, n holds the id of the first
        // missing view.
        final Button orgSearchBackButton = ViewBindings.findChildViewById(rootView, n);
        if (orgSearchBackButton != null) {
            n = AppViewIds.orgSearchContinueButton;
            final Button orgSearchContinueButton = ViewBindings.findChildViewById(rootView, n);
            if (orgSearchContinueButton != null) {
                n = AppViewIds.orgSearchEditText;
                final TextInputEditText orgSearchEditText = ViewBindings.findChildViewById(rootView, n);
                if (orgSearchEditText != null) {
                    // Looked up with its id directly, leaving n unchanged and skipping the null
                    // check, so a missing login button does not fail binding and is stored as
                    // null.
                    final Button orgSearchLoginButton = ViewBindings.findChildViewById(rootView, AppViewIds.orgSearchLoginButton);
                    n = AppViewIds.orgSearchNoSchoolsFoundTextView;
                    final TextView textView = ViewBindings.findChildViewById(rootView, n);
                    if (textView != null) {
                        n = AppViewIds.orgSearchProgressBar;
                        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, n);
                        if (progressBar != null) {
                            n = AppViewIds.orgSearchSkipButton;
                            final Button orgSearchSkipButton = ViewBindings.findChildViewById(rootView, n);
                            if (orgSearchSkipButton != null) {
                                n = AppViewIds.orgSearchTextLayout;
                                final TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, n);
                                if (textInputLayout != null) {
                                    n = AppViewIds.organizationList;
                                    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, n);
                                    if (recyclerView != null) {
                                        n = AppViewIds.schoolSearchLabel;
                                        final TextView textView2 = ViewBindings.findChildViewById(rootView, n);
                                        if (textView2 != null) {
                                            n = AppViewIds.selectSchoolHeading;
                                            final HeadingTextView headingTextView = ViewBindings.findChildViewById(rootView, n);
                                            if (headingTextView != null) {
                                                // Reached only when all ten required views were
                                                // found.
                                                return new OrgSearchBinding(constraintLayout, orgSearchBackButton, orgSearchContinueButton, orgSearchEditText, orgSearchLoginButton, textView, progressBar, orgSearchSkipButton, textInputLayout, recyclerView, textView2, headingTextView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the missing id into its resource name for the message. For example, if the
        // progress bar lookup returns null, n is orgSearchProgressBar and the exception names that
        // resource.
        final String resourceName = rootView.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    public static OrgSearchBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the inflated view itself rather
        // than the parent. The view is then added by hand only when requested, and viewGroup must
        // be non-null in that case.
        final View inflate = layoutInflater.inflate(LayoutIds.fragment_organization_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    /**
     * Returns the same object as the public rootView field.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
