/*
 * Drives an organization-search screen: trimmed queries of three or more characters are debounced
 * by one second, then fetched in pages of ten that replace or extend the shown list, while the
 * loading and searching flows track whether results are shown and whether the last page has
 * arrived. Picking an organization enables continue, and onContinue copies it into a LoginState,
 * saves it and opens either normal or SSO login. On start a previously stored organization is
 * looked up again by its subdomain and becomes the selection. A separate dev-credentials path
 * reads an asset file and logs in directly, opening student or instructor home by role.
 * searchDisposable and pendingSearch are shared by every search path, so a new query or stop
 * cancels earlier work.
 */
package unnamed;

import io.reactivex.SingleObserver;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.view.View;

import com.belrelor.android.app.login.state.LoginState;
import com.belrelor.android.app.network.ServerAddress;
import com.belrelor.android.app.session.user.models.Role;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.util.metrics.Subject;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrgSearchPresenter extends FeatureLauncher implements OrgSearchContract {

    /**
     * One second, the delay between the last accepted query change and the request it triggers.
     */
    private static final long DEBOUNCE_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private OrgSearchView view;
    private ResourceProvider resources;
    private OrgSearchAndCourseJwtApi orgRepository;
    private SelectedOrganizationStore sessionManager;
    private LoginStateHolder loginStateStore;

    private SessionManager authRepository;
    private io.reactivex.disposables.Disposable loginDisposable;
    private final ViewEventTracker sessionNavigator;

    /**
     * Replaced from loginStateStore on each start and rebuilt through LoginState.Builder by both
     * continue paths.
     */
    private LoginState loginState = new LoginState();
    /**
     * Null means nothing is selected; onContinue then does nothing and applySelection keeps
     * continue disabled.
     */
    private OrganizationSearchResult selectedOrg;

    private MetricManager metrics;
    /**
     * Set true once a non-empty page is shown, and false on an empty page, on any selection and on
     * each query change.
     */
    private final MutableStateFlow<Boolean> loading;
    /**
     * Set true when a response reaches the last page and reset to false on each query change;
     * while true, loadMore requests nothing.
     */
    private final MutableStateFlow<Boolean> searching;

    private DelegatingScheduler ioScheduler;
    private DelegatingScheduler mainScheduler;

    /**
     * Prevents overlapping loadMore requests; cleared by every response or error and whenever a
     * new search is scheduled.
     */
    private boolean loadingMore;
    private AssetReader credentialsReader;
    private DevCredentialParser organizationParser;
    /**
     * Stays empty until loadDevCredentials parses the asset file.
     */
    private List<DevLoginCredential> items = Collections.emptyList();
    /**
     * Subscription of the current request from either fetchPage or selectFirstMatch, kept so it
     * can be cancelled.
     */
    private io.reactivex.disposables.Disposable searchDisposable;
    /**
     * The delayed runSearch task; disposing it before it fires drops that query entirely.
     */
    private io.reactivex.disposables.Disposable pendingSearch;
    /**
     * Accumulated results across pages; each response assigns a new list instead of changing this
     * one.
     */
    private List<OrganizationSearchResult> organizations = new ArrayList<>();

    public OrgSearchPresenter(
            OrgSearchView view,
            ResourceProvider resources,
            OrgSearchAndCourseJwtApi orgRepository,
            SelectedOrganizationStore sessionManager,
            LoginStateHolder loginStateStore,
            MetricManager metrics,
            MutableStateFlow<Boolean> loading,
            MutableStateFlow<Boolean> searching,
            FeatureSet featureSet,
            DelegatingScheduler ioScheduler,
            DelegatingScheduler mainScheduler,
            IoDispatcher ioDispatcher,
            AssetReader credentialsReader,
            DevCredentialParser organizationParser,
            SessionManager authRepository,
            ViewEventTracker sessionNavigator
    ) {
        super(featureSet, ioDispatcher);
        this.view = view;
        this.resources = resources;
        this.orgRepository = orgRepository;
        this.sessionManager = sessionManager;
        this.loginStateStore = loginStateStore;
        this.metrics = metrics;
        this.loading = loading;
        this.searching = searching;

        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.credentialsReader = credentialsReader;
        this.organizationParser = organizationParser;
        this.authRepository = authRepository;
        this.sessionNavigator = sessionNavigator;
        // Registers this presenter with the view only after every field above is assigned.
        view.setPresenter(this);
    }

    private void runSearch(String s) {
        view.announce(resources.formatString(StringIds.searching_for, s));
        // Offset 0 makes the response replace the shown list rather than append to it.
        fetchPage(s, 0);
    }

    private void scheduleSearch(String s) {
        // Any request still in flight is cancelled so its results do not reach the list for the
        // new query.
        loadingMore = false;
        DisposableUtils.dispose(searchDisposable);
        DisposableUtils.dispose(pendingSearch);
        view.setNoResultsVisibility(View.GONE);
        view.setLoading(true);
        // Each call disposes the previous delayed task first, so typing within one second of the
        // last change keeps only the newest query.
        pendingSearch = ioScheduler.scheduleAfter(() -> runSearch(s), DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void fetchPage(String query, int offset) {
        // Requests ten results starting at offset with the query as the second argument, unlike
        // selectFirstMatch, which passes its value first and an empty string second.
        orgRepository.searchOrganizations(null, query, 10, offset).subscribeOn(mainScheduler).observeOn(ioScheduler).subscribe(new SingleObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                view.setLoading(false);
                loadingMore = false;
                List<OrganizationSearchResult> list = response.getOrganizations();
                int size = list.size();
                // For example, offset 10 with a total of 20 gives 20 >= 20, marking the last page
                // so later loadMore calls stop; with a total of 25 paging continues.
                if (offset + 10 >= response.getTotal()) {
                    searching.setValue(true);
                }
                if (size == 0) {
                    loading.setValue(false);
                    view.refreshResults();
                    view.setNoResultsVisibility(View.VISIBLE);
                } else {
                    view.setNoResultsVisibility(View.GONE);
                    // Only the first page replaces the list; every later offset appends.
                    boolean overwrite = offset == 0;
                    List<OrganizationSearchResult> orgs = new ArrayList<>();
                    if (overwrite) {
                        orgs.addAll(list);
                    } else {
                        orgs.addAll(organizations);
                        // Finds where the previous last item sits in the new page and appends only
                        // what follows: shown [A,B,C] with page [C,D,E] gives index 0 and appends
                        // D and E; if C is absent, indexOf returns -1 and the whole page is
                        // appended.
                        int index = organizations.size() > 0 ? list.indexOf(organizations.get(organizations.size() - 1)) : 0;
                        orgs.addAll(list.subList(index + 1, list.size()));
                    }
                    organizations = orgs;
                    loading.setValue(true);
                    view.showOrganizations(orgs, overwrite);
                }
                if (size > 0) {
                    // Announces the size of this page, not the total, for example 10 for a full
                    // page.
                    view.announce(resources.getQuantityString(StringResourceIds.x_results_found_displayed_below, size, size));
                } else {
                    view.announce(resources.getString(StringIds.no_schools_found_please_try_again));
                }
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
                loadingMore = false;
                // Handled silently: only the loading state is reset, with no message or log.
                if (e instanceof InterruptedIOException) {
                    return;
                }
                String message = resources.getString(ErrorUtils.getErrorMessageId(e));
                metrics.getLogger().logError("could not fetch organizations", Subject.OrgSearch, null, e);
                view.showError(message);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Kept so scheduleSearch, onQueryChanged and stop can cancel this request.
                searchDisposable = disposable;
            }
        });
    }

    // Looks up the stored organization again. Only used when the user has not
    // selected an org yet
    private void selectFirstMatch(String query) {
        view.setLoading(true);
        view.setNoResultsVisibility(View.GONE);
        // Asks for a single result at offset 0; the first hit becomes the selection.
        orgRepository.searchOrganizations(query, "", 1, 0).subscribeOn(mainScheduler)
                .observeOn(ioScheduler)
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.setLoading(false);
                        loadingMore = false;
                        List<OrganizationSearchResult> list = response.getOrganizations();
                        // When the stored organization is no longer found, it is cleared from the
                        // store and the selection reset, which disables continue.
                        if (list.size() == 0) {
                            view.setNoResultsVisibility(View.VISIBLE);
                            sessionManager.clear();
                            applySelection(null);
                        } else {
                            view.setNoResultsVisibility(View.GONE);
                            applySelection(list.get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoading(false);
                        loadingMore = false;
                        if (e instanceof InterruptedIOException) {
                            return;
                        }
                        String message = resources.getString(ErrorUtils.getErrorMessageId(e));
                        metrics.getLogger().logError("could not fetch organizations", Subject.OrgSearch, null, e);
                        view.showError(message);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Shares searchDisposable with fetchPage, so a query change or stop
                        // cancels this lookup as well.
                        searchDisposable = disposable;
                    }
                });
    }

    /**
     * Null blanks the name and disables continue; either way the loading flow is reset and the
     * results refreshed.
     */
    private void applySelection(OrganizationSearchResult organization) {
        selectedOrg = organization;
        if (organization == null) {
            view.setContinueEnabled(false);
            view.setOrganizationName("");
        } else {
            view.setOrganizationName(organization.getName());
            view.setContinueEnabled(true);
        }
        loading.setValue(false);
        view.refreshResults();
    }

    @Override
    public void onOrganizationSelected(OrganizationSearchResult organization) {
        applySelection(organization);
    }

    @Override
    public void onContinueWithoutOrganization() {
        // Rebuilt from the current state without changes, while the stored organization is
        // cleared, so login starts with no organization saved.
        loginState = new LoginState.Builder(loginState)
                .build();
        sessionManager.clear();
        loginStateStore.setState(loginState);
        // Records a click and then a navigation before opening login, unlike onContinue, which
        // records only the navigation and only for non-SSO login.
        sessionNavigator.trackClick();
        sessionNavigator.trackNavigation();
        view.openLogin(loginState);
        metrics.getLogger().logEvent(MetricEvent.OrgSelect, null, null, null);
    }

    @Override
    public List<DevLoginCredential> getDevCredentials() {
        return items;
    }

    @Override
    public void onDevCredentialSelected(DevLoginCredential item) {
        String username = item.getUsername();
        String password = item.getPassword();
        ServerAddress serverAddress = new ServerAddress(item.getServerUrl());

        view.setLoading(true);
        view.setContinueEnabled(false);

        // Cancels any earlier login attempt so only the latest one updates the view; the new
        // subscription is stored in onSubscribe.
        DisposableUtils.dispose(loginDisposable);
        authRepository.login(username, password, serverAddress)
                .subscribe(new ResultObserver<UserSession>() {
                    @Override
                    public void onSuccess(UserSession userSession) {
                        view.setLoading(false);
                        view.setContinueEnabled(true);

                        // Only STUDENT opens student home; every other role goes to instructor
                        // home.
                        if (userSession.getUser().getRole() == Role.STUDENT) {
                            view.openStudentHome();
                        } else {
                            view.openInstructorHome();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoading(false);
                        view.setContinueEnabled(true);

                        String message = null;
                        // A server-supplied message from an ApiException is preferred over the
                        // generic text.
                        if (e instanceof ApiException) {
                            message = ((ApiException)e).getServerMessage();
                        }

                        // Without a server message, fall back to a generic error
                        if (message == null) {
                            message = resources.getString(StringIds.incorrect_email_or_password_error);
                        }
                        view.showError(message);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        loginDisposable = d;
                    }
                });
    }

    @Override
    public void loadMore(int offset, String query) {
        // Empty queries never page; the query is used as received, without trimming.
        if (query.isEmpty()) {
            return;
        }
        // Proceeds only while the last page has not arrived and no other loadMore is pending, so
        // repeated scroll callbacks issue one request at a time.
        if (!searching.getValue() && !loadingMore) {
            loadingMore = true;
            view.setLoading(true);
            view.announce(resources.formatString(StringIds.searching_for_more_results_for_x, query));
            fetchPage(query, offset);
        }
    }

    @Override
    public void loadDevCredentials() {
        String json = null;
        try {
            // An IllegalStateException from the reader is swallowed, leaving json null when it is
            // passed to parse.
            json = credentialsReader.read("android-dev-login-credentials.json", view.getContext());
        } catch (IllegalStateException e) {
        }
        items = organizationParser.parse(json);
        // The credentials list is shown only when at least one entry was parsed.
        if (items.isEmpty()) {
            return;
        }
        view.showDevCredentials();
    }

    @Override
    public void onContinue() {
        if (selectedOrg == null) {
            return;
        }
        // Copies the selected organization's subdomain, id, server URL, SSO URL and name into the
        // login state that is then stored.
        loginState = new LoginState.Builder(loginState)
                .setSubdomain(selectedOrg.getSubdomain())
                .setOrganizationId(selectedOrg.getId())
                .setServerUrl(selectedOrg.getServerUrl())
                .setSsoUrl(selectedOrg.getSsoUrl())
                .setOrganizationName(selectedOrg.getName())
                .build();
        // Saved in the same store that start reads, so the choice is restored on the next start.
        sessionManager.save(selectedOrg);
        loginStateStore.setState(loginState);
        // Without an SSO URL the regular login opens after a navigation is tracked; otherwise SSO
        // login opens.
        if (selectedOrg.getSsoUrl() == null) {
            sessionNavigator.trackNavigation();
            view.openLogin(loginState);
        } else {
            view.openSsoLogin(loginState);
        }
        metrics.getLogger().logEvent(MetricEvent.OrgSelect, null, null, null);
    }

    @Override
    public void onQueryChanged(String query) {
        // Trimming comes before the length check, so "  ab " becomes "ab" with length 2,
        // cancelling pending and in-flight searches without starting a new one.
        query = query.trim();
        // Each new query reopens paging that an earlier last page had closed.
        searching.setValue(false);
        if (query.length() < 3) {
            DisposableUtils.dispose(pendingSearch);
            DisposableUtils.dispose(searchDisposable);
            view.setLoading(false);
        } else {
            scheduleSearch(query);
        }
        // Every query change, whatever its length, clears the view's selection and disables
        // continue.
        view.setContinueEnabled(false);
        view.clearSelection();
        loading.setValue(false);
        view.refreshResults();
    }

    @Override
    public void start() {
        super.start();
        metrics.getLogger().logEvent(MetricEvent.ScreenOrgSearchView, null, null, null);
        // Reloads the login state from the store each time the screen starts.
        loginState = loginStateStore.getState();
        OrganizationSearchResult defaultSelection = sessionManager.get();
        // A stored organization with no current selection has its name shown at once and is then
        // looked up again by subdomain; otherwise the current selection, possibly null, is
        // reapplied.
        if (selectedOrg == null && defaultSelection != null) {
            view.setOrganizationName(defaultSelection.getName());
            selectFirstMatch(defaultSelection.getSubdomain());
        } else {
            applySelection(selectedOrg);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels the in-flight search or lookup and any debounced search still waiting to run.
        DisposableUtils.dispose(searchDisposable);
        DisposableUtils.dispose(pendingSearch);
    }
}
