/*
 * Searches organizations by name and returns the one the user confirms. Each text change resets
 * paging: a query shorter than three characters cancels work and clears the list, and a longer one
 * is searched after a one-second delay that restarts on every keystroke. Results arrive in pages
 * of ten; scrolling near the end asks for the next page at an offset equal to the rows already
 * shown, until a short page marks the end. Two disposables and the loadingMore and endReached
 * flags make sure only one search runs at a time and paging stops. Tapping a row opens a
 * confirmation dialog, and confirming finishes with RESULT_OK and the organization id in the
 * "selected_org" extra.
 */
package com.belrelor.android.app.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.ObserverCallback;
import unnamed.ResourceProvider;
import unnamed.OrgRepository;
import io.reactivex.disposables.Disposable;
import unnamed.DisposableUtils;
import unnamed.TextWatcherAdapter;
import io.reactivex.Scheduler;
import unnamed.OrgSearchResult;
import unnamed.Organization;

public class THChangeOrg extends THBaseActivity {
    static private final String TAG = THChangeOrg.class.getSimpleName();
    /**
     * Debounce delay between the last keystroke and the search, 1000 ms.
     */
    private static final long SEARCH_DELAY_MS = TimeUnit.SECONDS.toMillis(1);

    private EditText searchInput;
    private ListView resultsList;
    private TextView hintText;
    private OrgResultsAdapter resultsAdapter;
    private ProgressBar loadingIndicator;

    /**
     * searchDisposable is the running repository call and debounceDisposable the pending delayed
     * start; each is disposed before it is replaced and again in onDestroy.
     */
    private Disposable searchDisposable;
    private Disposable debounceDisposable;

    private AlertDialog confirmDialog;

    /**
     * loadingMore blocks repeated page requests while one is in flight; endReached is set once a
     * page returns fewer than ten results and is cleared by any text change.
     */
    private boolean loadingMore;
    private boolean endReached;

    @Inject
    Scheduler debounceScheduler;
    @Inject
    Scheduler mainScheduler;
    @Inject
    ResourceProvider stringResolver;

    @Inject
    OrgRepository orgRepository;

    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void setupViews() {
        // The initial hint shows the "search for a school" text.
        updateHint(true, true);
        // The adapter keeps and mutates this list as its backing store.
        List<Organization> gridData = new ArrayList<>();
        resultsAdapter = new OrgResultsAdapter(this, gridData);
        resultsList.setAdapter(resultsAdapter);

        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(searchInput);
                final Organization organization = (Organization) parent.getItemAtPosition(position);

                if (organization != null) {
                    confirmOrg(organization);
                }
            }
        });

        resultsList.setOnScrollListener(scrollListener);

        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String input = s.toString();
                onQueryChanged(input);
            }
        });
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            // The check rearranges to rows below the viewport being at most five. For example, 20
            // rows with 8 visible starting at row 7 gives 12 <= 12, so the next page is requested.
            if(totalItemCount > 0 && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 5)){
                String query = THChangeOrg.this.searchInput.getText().toString().trim();
                // No page is requested for an empty query, after the end was reached, or while a
                // page is still loading.
                if(!query.isEmpty() && !endReached && !loadingMore){
                    loadingMore = true;
                    setLoading(true);
                    announceStatus(stringResolver.getString(R.string.searching_for_more_results_for_x, query));
                    // The offset is totalItemCount, the number of rows already loaded, so the next
                    // call skips them.
                    searchOrgs(THChangeOrg.this.searchInput.getText().toString().trim(), totalItemCount);
                }
            }
        }
    };

    private void returnSelectedOrg(Organization organization) {
        // The launching intent itself is reused as the result data.
        final Intent data = getIntent();
        data.putExtra("selected_org", organization.getId());
        setResult(RESULT_OK, data);
        finish();
    }

    private void onQueryChanged(String s) {
        // The query is trimmed and lowercased with a fixed locale, so the same typed text always
        // produces the same search string.
        final String search = s.trim().toLowerCase(Locale.CANADA);

        endReached = false;

        // Under three characters, for example "ab", pending and running searches are cancelled,
        // the list is emptied and the initial hint returns.
        if (search.length() < 3) {
            DisposableUtils.dispose(searchDisposable);
            DisposableUtils.dispose(debounceDisposable);
            setLoading(false);
            resultsAdapter.clearItems();
            resultsAdapter.notifyDataSetChanged();
            updateHint(true, true);
        } else {
            scheduleSearch(search);
        }
    }

    private void scheduleSearch(final String query) {
        // A new query supersedes any search still in flight.
        loadingMore = false;
        DisposableUtils.dispose(searchDisposable);

        DisposableUtils.dispose(debounceDisposable);
        // Every keystroke disposes the previous delayed task, so only the last query typed within
        // one second runs; typing "abc" and then "abcd" quickly searches just "abcd".
        debounceDisposable = debounceScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // This runs on debounceScheduler and touches views, so that scheduler must deliver
                // on the UI thread.
                setLoading(true);
                announceStatus(stringResolver.getString(R.string.searching_for, query));
                searchOrgs(query, 0);
            }
        }, SEARCH_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Any running search is disposed first. Each request asks for ten results starting at offset,
     * and results are observed on debounceScheduler, which must be the UI thread because the
     * callback updates views.
     */
    private void searchOrgs(final String query, final int offset) {
        DisposableUtils.dispose(searchDisposable);

        orgRepository.search(query, 10, offset)
                .subscribeOn(mainScheduler)
                .observeOn(debounceScheduler)
                .subscribe(new ObserverCallback<OrgSearchResult>() {
                    @Override
                    public void onSuccess(OrgSearchResult result) {
                        setLoading(false);
                        loadingMore = false;

                        List<Organization> orgs = result.getOrgs();
                        int orgCount = orgs.size();
                        // The hint, showing the "no schools found" text, is visible only when the
                        // first page is empty.
                        updateHint(orgCount == 0 && offset == 0, false); //hide if there are any results

                        // A page shorter than ten means there is nothing more to fetch.
                        if (orgCount < 10 || orgCount == 0) {
                            endReached = true;
                        }

                        if (orgCount == 0 && offset == 0) {
                            resultsAdapter.clearItems();
                        } else {
                            // Offset zero means a fresh query, so the old rows are replaced rather
                            // than extended.
                            boolean clearResults = offset == 0;

                            List<Organization> newItems = new ArrayList<>();

                            if (!clearResults) {
                                List<Organization> existingItems = resultsAdapter.getItems();
                                // existingItems is the adapter's own backing list, which
                                // replaceItems clears, so its rows are copied into newItems first.
                                newItems.addAll(existingItems);

                                // Rows up to the last one already shown are dropped from the new
                                // page. If the last existing row is X and the page is [A, X, B],
                                // indexOf gives 1 and only [B] is appended; if X is absent,
                                // indexOf gives -1 and the whole page is kept. Matching relies on
                                // Organization.equals.
                                int lastPos = newItems.size() > 0 ? orgs.indexOf(newItems.get(newItems.size() - 1)) : 0;
                                orgs = orgs.subList(lastPos + 1, orgs.size());
                            }

                            newItems.addAll(orgs);
                            resultsAdapter.replaceItems(newItems);
                        }

                        resultsAdapter.notifyDataSetChanged();
                        // The count announced is this page's size; for example, a full page
                        // announces ten results.
                        announceStatus(orgCount > 0 ?
                                stringResolver.getQuantityString(R.plurals.x_results_found_displayed_below, orgCount, orgCount) :
                                stringResolver.getString(R.string.no_schools_found_please_try_again));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "onTextChanged : Failed to update search", e);
                        // loadingMore is reset on failure so scrolling can retry the page.
                        loadingMore = false;
                        setLoading(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable here lets the next search or onDestroy cancel
                        // this request.
                        searchDisposable = d;
                    }
                });
    }

    /**
     * Any open dialog is dismissed first, so at most one confirmation is visible. Confirming
     * returns the organization, and Cancel only closes the dialog.
     */
    private void confirmOrg(final Organization organization) {
        dismissConfirmDialog();
        confirmDialog = new AlertDialog.Builder(THChangeOrg.this)
                .setTitle("Confirm Organization")
                .setMessage(organization.getName())
                .setCancelable(true)
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnSelectedOrg(organization);
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * The first flag controls visibility; the second picks the initial prompt over the "no schools
     * found" text.
     */
    private void updateHint(boolean visibility, boolean initialState) {
        hintText.setVisibility(visibility ? View.VISIBLE : View.GONE);
        hintText.setText(getString(initialState ? R.string.search_for_a_school : R.string.no_schools_found_please_try_again));
    }

    @Override
    public void setLoading(boolean show) {
        loadingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate so the schedulers and repository are set before any view
        // callback can fire.
        THApplication.getInstance().getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thchangeorg);

        resultsList = (ListView) findViewById(R.id.listView);
        searchInput = (EditText) findViewById(R.id.school_edittext);
        hintText = (TextView) findViewById(R.id.hintText);
        loadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Pending and running searches are cancelled so their callbacks cannot update views of a
        // destroyed activity.
        DisposableUtils.dispose(searchDisposable);
        DisposableUtils.dispose(debounceDisposable);
        super.onDestroy();
        dismissConfirmDialog();
    }

    /**
     * The list passed in becomes both the ArrayAdapter's storage and items, and every read method
     * below goes through items.
     */
    private final class OrgResultsAdapter extends ArrayAdapter<Organization> {
        private List<Organization> items;
        /**
         * Maps each organization to its row index so getItemId can return a stable id; lookups
         * depend on Organization's equals and hashCode.
         */
        private Map<Organization, Integer> positionById = new HashMap<>();
        private Context context;

        public OrgResultsAdapter(@NonNull Context context, @NonNull List<Organization> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            this.context = context;
            this.items = objects;

            for (int i = 0; i < objects.size(); i++) {
                positionById.put(objects.get(i), i);
            }
        }

        public void clearItems() {
            items.clear();
            positionById.clear();
        }

        @Override
        public Organization getItem(int position) {
            return items.get(position);
        }

        public List<Organization> getItems() {
            return items;
        }

        @Override
        public int getPosition(@Nullable Organization item) {
            // Returns -1 when the organization is not in the list.
            return items.indexOf(item);
        }

        public void replaceItems(@NonNull List<Organization> orgs){
            items.clear();
            items.addAll(orgs);
            // Rebuild the position lookup for the new items
            positionById.clear();
            for (int i = 0; i < orgs.size(); i++) {
                positionById.put(orgs.get(i), i);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            Organization org = getItem(position);
            // The id is the row index recorded by replaceItems or the constructor.
            return positionById.get(org);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // A recycled row is reused and only its label is rewritten.
            if (rowView == null) {
                rowView = LayoutInflater.from(context)
                        .inflate(R.layout.row_org_list, parent, false);
            }

            // Set the label
            TextView label = (TextView) rowView.findViewById(R.id.label);
            label.setText(items.get(position).getName());

            return rowView;
        }
    }
}
