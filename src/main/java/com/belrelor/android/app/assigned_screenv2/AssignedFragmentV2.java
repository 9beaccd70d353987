/*
 * Displays the assigned module items list with filter tabs, a course header, search entry points,
 * swipe-to-refresh and a notifications menu item. It implements ViewCallbacks, whose methods set
 * the list, tab badge, header and which of the list, empty or loading views is shown; onCreateView
 * creates a host from the session component and attaches it to this fragment. User actions leave
 * as values passed with a MutableSharedFlow to eventBus.emit, or written to filterSink. onStart
 * registers the submission listener, binds eventBus and subscribes to observable, and onStop
 * undoes all three, so they are active only while the fragment is started.
 */
package com.belrelor.android.app.assigned_screenv2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.api.model.json.question.AnswerPayload;
import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters;
import com.belrelor.android.app.assigned_screenv2.filters_tabview.FiltersTabLayout;
import com.belrelor.android.app.assigned_screenv2.state.AssignedFragmentState;
import com.belrelor.android.app.assigned_screenv2.student_content_search.ContentSearchActivity;
import com.belrelor.android.app.course.activity.StudentCourseHeaderView;
import com.belrelor.android.app.course.module_list_utils.AdapterType;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;
import com.belrelor.android.app.native_pages.NativePageActivity;
import com.belrelor.android.app.notification_centre.NotificationPermissionType;
import com.belrelor.android.app.secure_test.SecureTestActivity;
import com.belrelor.android.app.secure_test.SecureTestHandBackActivity;
import com.belrelor.android.app.slides.full_screen.SlidesActivity;
import com.belrelor.android.app.ui.compose.components.dialog.WarningType;
import com.belrelor.android.app.ui.core.SubscriptionDialogView;
import com.belrelor.android.app.ui.module.fragment.ModuleDialogFragment;
import com.belrelor.android.app.ui.module.fragment.SimpleModuleDialogFragment;
import com.belrelor.android.app.util.metrics.helios.event.Verbs;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import unnamed.AnswerResponseMapper;
import unnamed.AnswerSubmitter;
import unnamed.AttrRes;
import unnamed.AuthProvider;
import unnamed.AssignedEmptyScreenKt;
import unnamed.CourseTree;
import unnamed.DevelopmentManager;
import unnamed.DisposableUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DividerDecoration;
import unnamed.DrawableResources;
import unnamed.DueDateStringProvider;
import unnamed.ElapsedClock;
import unnamed.FeatureSet;
import unnamed.FragmentHost;
import unnamed.HtmlSerializer;
import unnamed.ItemClickListener;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import androidx.core.view.MenuProvider;
import unnamed.MetricManager;
import unnamed.MetricReporter;
import unnamed.ModuleDialogTags;
import unnamed.ModuleItemDiffCallback;
import unnamed.ModuleListAdapter;
import unnamed.ModuleListItem;
import unnamed.NoOpSubscriber;
import unnamed.PaidContentManager;
import unnamed.AppViewIds;
import unnamed.ResourceProvider;
import io.reactivex.Scheduler;
import unnamed.ServerClockSync;
import unnamed.ThemeAttributeResolver;
import unnamed.UnitObservable;
import unnamed.ViewCallbacks;

public class AssignedFragmentV2 extends BaseFragment implements ViewCallbacks {
    private RecyclerView recyclerView;
    private StudentCourseHeaderView headerView;
    private ModuleListAdapter adapter;
    private NestedScrollView scrollView;
    private ImageView searchButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each entry pairs a folder item id with the scroll view's Y offset at the moment it was
     * opened; only the top entry is checked, so nested folders restore in reverse order of
     * opening.
     */
    private final Stack<Pair<String, Integer>> scrollStack = new Stack<>();
    /**
     * Every outgoing emit goes through this object; it is bound to lifecycleBinder in onStart and
     * cleared in onStop.
     */
    private final ElapsedClock eventBus = new ElapsedClock();
    private View emptyView;
    private ComposeView loadingView;
    private FiltersTabLayout filtersTabLayout;
    private FiltersTabLayout.OptionSelectedListener filterSelectionListener;
    private LinearLayout tabIconsLayout;
    private LinearLayout librarySearchView;
    private TextView emptyTitleView;
    private SubscriptionDialogView subscriptionDialog;
    /**
     * Holds the subscription to observable made in onStart so onStop can dispose it.
     */
    private Disposable disposable;
    private int savedFilterPosition;
    /**
     * These fields have no access modifier so AssignedFragmentInjector, in the same package, can
     * assign them; those used by setupRecycler and the other setup methods must be set before
     * onCreateView runs.
     */
    ResourceProvider resourceProvider;
    DueDateStringProvider itemSource;
    PaidContentManager actionHandler;
    AnswerSubmitter moduleItemManager;
    UnitObservable<Unit> observable;
    Scheduler subscribeScheduler;
    Scheduler observeScheduler;
    FeatureSet lifecycleBinder;
    MetricReporter itemCallback;
    MetricManager metrics;
    MutableStateFlow<String> searchQuery;
    MutableStateFlow<AssignedScreenFilters> filterSink;
    MutableSharedFlow<String> searchSink;
    MutableSharedFlow<String> searchQuerySink;
    MutableSharedFlow<Object> reloadSink;
    MutableSharedFlow<Object> refreshSink;
    MutableSharedFlow<NotificationPermissionType> notificationSink;
    AuthProvider authProvider;
    DevelopmentManager courseProvider;
    ServerClockSync router;
    MutableStateFlow<CourseTree> statusFlow;
    Flow<Boolean> bottomBarFlag;

    // General Module Item Listener
    private final AnswerSubmitter.SubmissionListener moduleItemListener = new AnswerSubmitter.SubmissionListener() {
        // Registered with moduleItemManager only between onStart and onStop; success, failure and
        // cancellation all just redraw the row with that id, without reloading the list.
        @Override
        public void onSubmitSuccess(@NonNull String moduleItemId, @NonNull AnswerResponseMapper moduleItem) {
            notifyItemChangedById(moduleItemId);
        }

        @Override
        public void onSubmitFailure(@NonNull String moduleItemId, @NonNull AnswerPayload answerPayload, @NonNull Throwable t) {
            notifyItemChangedById(moduleItemId);
        }

        @Override
        public void onSubmitCancelled(@NonNull String moduleItemId) {
            notifyItemChangedById(moduleItemId);
        }
    };

    /**
     * Shared by adapter taps and by onItemSelected and onFolderSelected, so both paths behave the
     * same.
     */
    private final ItemClickListener adapterListener = new ItemClickListener() {
        @Override
        public void onItemClicked(String moduleItemId) {
            eventBus.emit(searchSink, moduleItemId);
        }

        @Override
        public void onFolderClicked(String moduleItemId) {
            // The current offset is read and pushed immediately, before the delayed scroll to 0
            // runs, so the stack keeps the position from before the folder opened.
            eventBus.emit(searchQuerySink, moduleItemId);
            pushScrollPosition(moduleItemId);
            scheduleScrollRestore(0);
        }
    };

    public static AssignedFragmentV2 newInstance() {
        return new AssignedFragmentV2();
    }

    /**
     * Notifies the adapter that the item with the given id has changed
     */
    private void notifyItemChangedById(String moduleItemId) {
        // Position counts every entry, including those whose getItem is null, so it stays aligned
        // with adapter positions; for items [entry with null item, A, B] and id B it notifies
        // position 2. Only the first match is notified, and an unknown id changes nothing.
        int position = 0;
        for (ModuleListItem item : adapter.getItemsCopy()) {
            if (item.getItem() != null) {

                if (item.getItem().getId().equals(moduleItemId)) {
                    adapter.notifyItemChanged(position);
                    return;
                }
            }
            position++;
        }
    }

    /**
     * Re-diffs the adapter's current items against themselves, so ModuleItemDiffCallback decides
     * which rows rebind and a pending scroll restore is retried, then signals refreshSink.
     */
    private void reloadModules() {
        updateModules(adapter.getItemsCopy());
        eventBus.emit(refreshSink, Unit.INSTANCE);
    }

    private void updateModules(@NonNull List<ModuleListItem> items) {
        // Snapshot taken before setItems replaces the contents, so the diff compares the previous
        // list with the new one.
        List<ModuleListItem> oldItems = new ArrayList<>(adapter.getItemsCopy());

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ModuleItemDiffCallback(oldItems, items));

        // The diff is computed first and dispatched only after setItems, so the adapter's change
        // notifications describe a list it already holds.
        adapter.setItems(items);
        result.dispatchUpdatesTo(adapter);

        restorePendingScroll(items);
    }

    /**
     * Looks only at the top of the stack; if no item in the list has that id, the entry stays so a
     * later list can match it. With top entry ("f1", 640) and f1 present, the entry is popped and
     * the view scrolls to 640 after 200 ms.
     */
    private void restorePendingScroll(@NonNull List<ModuleListItem> items) {
        if (scrollStack.isEmpty()) {
            return;
        }

        Pair<String, Integer> pair = scrollStack.peek();
        String id = pair.getFirst();

        for (ModuleListItem item : items) {
            if (item.getItem() == null) {
                continue;
            }

            if (id.equals(item.getItem().getId())) {

                scrollStack.pop();
                scheduleScrollRestore(pair.getSecond());
                return;
            }
        }
    }

    private void pushScrollPosition(String moduleItemId) {
        scrollStack.push(new Pair<>(moduleItemId, scrollView.getScrollY()));
    }

    private void scheduleScrollRestore(int offset) {
        // Posted on the recycler with a 200 ms delay, so the scroll runs after updateModules has
        // returned and the diff has been dispatched.
        recyclerView.postDelayed(() -> scrollToOffset(offset), 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AssignedFragmentState state = null;

        // Reads the state written under the same key by onSaveInstanceState; on a first creation
        // state stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("assigned_bundle_fragment_state")) {
            state = savedInstanceState.getParcelable("assigned_bundle_fragment_state");
        }

        // The host is built with this fragment, the restored state and the activity, attached
        // here, and later passed to showAssignedScreen for the compose view.
        AssignedFragmentNotificationHost notificationHost = THApplication
                .getAppComponent()
                .getSessionComponent()
                .getAssignedFactory()
                .create(this, state, requireActivity());

        notificationHost.attach(this);

        // Inflate the layout for this fragment
        View assignedFragmentView = inflater.inflate(LayoutIds.fragment_assigned_v2, container, false);

        loadingView = assignedFragmentView.findViewById(AppViewIds.assigned_loading_view);
        // The loading compose view gets its content from AssignedEmptyScreenKt.bindEmptyScreen.
        AssignedEmptyScreenKt.bindEmptyScreen(loadingView);
        emptyView = assignedFragmentView.findViewById(AppViewIds.assigned_empty_view);
        emptyTitleView = assignedFragmentView.findViewById(AppViewIds.empty_content_title);
        swipeRefreshLayout = assignedFragmentView.findViewById(AppViewIds.assigned_swipe_refresh_layout);
        filtersTabLayout = assignedFragmentView.findViewById(AppViewIds.filters_tab_layout);
        headerView = assignedFragmentView.findViewById(AppViewIds.header_view);
        recyclerView = assignedFragmentView.findViewById(AppViewIds.assigned_recycler);
        scrollView = assignedFragmentView.findViewById(AppViewIds.scroll_view);
        searchButton = assignedFragmentView.findViewById(AppViewIds.assigned_search_view);
        tabIconsLayout = assignedFragmentView.findViewById(AppViewIds.tab_icons_layout);
        librarySearchView = assignedFragmentView.findViewById(AppViewIds.my_library_search_view);
        subscriptionDialog = assignedFragmentView.findViewById(AppViewIds.assigned_subscription_dialog);


        // The setup calls come after every findViewById above because each one dereferences the
        // view fields assigned there.
        setupRecycler();
        ComposeView composeView = assignedFragmentView.findViewById(AppViewIds.compose_view);
        setupSwipeRefresh();
        setupFilterTabs();
        setupMenu();
        setupClickListeners();
        AssignedScreenKt.showAssignedScreen(composeView, notificationHost);
        return assignedFragmentView;
    }


    private void setupRecycler() {
        recyclerView.setHasFixedSize(false);
        // The divider drawable and the adapter's highlight colour both come from resourceProvider.
        final DividerDecoration decoration = new DividerDecoration(resourceProvider.getDrawable(DrawableResources.divider));
        recyclerView.addItemDecoration(decoration);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports taps to adapterListener and shares statusFlow, router and the other
        // injected objects with this fragment.
        adapter = new ModuleListAdapter(
                AdapterType.Assigned,
                resourceProvider,
                adapterListener,
                itemSource,
                actionHandler,
                moduleItemManager,
                resourceProvider.getColor(AttrRes.colorPrimaryContainer),
                courseProvider,
                router,
                itemCallback,
                statusFlow);
        recyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        // A single colour resolved from the theme's colorPrimary attribute, so the refresh spinner
        // uses just that colour.
        int[] colorResIds = new int[]{
                ThemeAttributeResolver.resolveThemeAttribute(requireContext(), AttrRes.colorPrimary)
        };
        swipeRefreshLayout.setColorSchemeColors(colorResIds);
        swipeRefreshLayout.setOnRefreshListener(
                this::reloadModules
        );
    }

    private void setupFilterTabs() {
        // Tabs are added in the order All, Unanswered, Homework, Review, which fixes the positions
        // that setCount selects.
        filtersTabLayout.addTab(AssignedScreenFilters.All);
        filtersTabLayout.addTab(AssignedScreenFilters.Unanswered);
        filtersTabLayout.addTab(AssignedScreenFilters.Homework);
        filtersTabLayout.addTab(AssignedScreenFilters.Review);

        filterSelectionListener = new FiltersTabLayout.OptionSelectedListener() {
            @Override
            public void onOptionSelected(AssignedScreenFilters selectedOption) {
                // As filterSink is a StateFlow, choosing the filter that is already set emits
                // nothing new.
                filterSink.setValue(selectedOption);
            }
        };

        // The Unanswered badge starts at 0 until setProgress supplies a count.
        filtersTabLayout.setTabNotificationCount(AssignedScreenFilters.Unanswered, 0);
        filtersTabLayout.setOnOptionSelectedListener(filterSelectionListener);
    }

    private void setupMenu() {
        FragmentHost activity = new FragmentHost(requireActivity());

        // With a timeout of 0, collection of bottomBarFlag is cancelled as soon as the LiveData
        // has no active observer, and getValue stays null until the first emission.
        LiveData<Boolean> isSelected = FlowLiveDataConversions.asLiveData(
                bottomBarFlag,
                EmptyCoroutineContext.INSTANCE,
                0L
        );

        // Tied to the view lifecycle at RESUMED, so the menu entries are added while the view is
        // resumed and removed when it is destroyed.
        activity.addMenuProvider(new MenuProvider() {
            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Only the notifications item is consumed; returning false lets other menu
                // providers handle any other item.
                if (menuItem.getItemId() == AppViewIds.menu_notifications) {
                    eventBus.emit(notificationSink, NotificationPermissionType.STUDENT_COURSE);
                    return true;
                }

                return false;
            }

            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(MenuIds.assigned_menu, menu);
                Boolean selected = isSelected.getValue();
                // A null value, meaning the flag has not emitted yet, hides the item.
                menu.findItem(AppViewIds.menu_notifications).setVisible(selected != null && selected);
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Each emission invalidates the menu, which calls onCreateMenu again so it reads the
        // newest value; the emitted Boolean itself is not used by invalidateMenuItem.
        isSelected.observe(getViewLifecycleOwner(),
                it -> invalidateMenuItem(activity, it));
    }

    private static void invalidateMenuItem(FragmentHost activity, Boolean it) {
        activity.invalidateMenu();
    }

    private void setupClickListeners() {
        searchButton.setOnClickListener(
                this::onSearchClicked);

        librarySearchView.setOnClickListener(
                this::onLibrarySearchClicked);
    }

    private void onSearchClicked(View view) {
        // Both search entry points build a click metric event and open ContentSearchActivity in
        // the same way.
        metrics.createEvent()
                .setVerb(Verbs.CLICKS);
        startActivity(new Intent(getContext(), ContentSearchActivity.class));
    }

    private void onLibrarySearchClicked(View view) {
        metrics.createEvent()
                .setVerb(Verbs.CLICKS);
        startActivity(new Intent(getContext(), ContentSearchActivity.class));
    }

    private void scrollToOffset(int offset) {
        scrollView.scrollTo(0, offset);
    }

    /**
     * Publishes the flag as a fragment result on the activity's fragment manager under the request
     * key, where any listener for that key receives it; setSelected calls this.
     */
    private void postBottomBarVisibility(Boolean isSelected) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", isSelected);
        requireActivity().getSupportFragmentManager().setFragmentResult("SHOW_BOTTOM_BAR_REQUEST", bundle);
    }

    @Override
    public boolean onBackPressed() {
        // The return value tells the caller whether authProvider consumed the back press.
        return authProvider.handleBackPressed();
    }

    @Override
    public void onResumed() {
        // Shows the list and hides the empty and loading views; showMessage and finish switch to
        // the other two states.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Unlike reloadModules, this only signals reloadSink and leaves the adapter and refreshSink
     * untouched.
     */
    public void requestReload() {
        eventBus.emit(reloadSink, Unit.INSTANCE);
    }

    @Override
    public void showOptionalContentWarning() {
        subscriptionDialog.showWarning(WarningType.WarningTypeOptionalContent);
    }

    @Override
    public void showMessage(String message) {
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The message is also set as the content description so accessibility services announce
        // the empty state.
        emptyView.setContentDescription(message);
        emptyTitleView.setText(message);
    }


    @Override
    public void showNotice(@NonNull String messageType) {
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Shows or removes the tab icon row without keeping its space when disabled.
        int visibility = isEnabled ? View.VISIBLE : View.GONE;
        tabIconsLayout.setVisibility(visibility);
    }


    @Override
    public void openUrl(@NonNull String title, @NonNull String url) {
        // Opens the URL with any app that handles ACTION_VIEW; NEW_TASK is set on the intent
        // before it is started.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows the spinner before reloading; it stays visible until setVisible2 is called with false.
     */
    public void startRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        reloadModules();
    }

    @Override
    public void setVisible2(boolean visible) {
        swipeRefreshLayout.setRefreshing(visible);
    }

    /**
     * Search queries, which may be null, go to the same searchSink that tapped item ids are sent
     * to.
     */
    public void submitSearchQuery(@Nullable String query) {
        eventBus.emit(searchSink, query);
    }

    @Override
    public void setProgress(int progress) {
        // The given number becomes the badge count on the Unanswered tab.
        filtersTabLayout.setTabNotificationCount(AssignedScreenFilters.Unanswered, progress);
    }

    @Override
    public void openSecureTest(@NonNull String courseId,
                               @NonNull String courseTitle,
                               @Nullable String moduleItemId,
                               @NonNull String moduleItemTitle) {

        // The argument order differs from the parameter list: createIntent takes courseId, then
        // moduleItemId, then courseTitle and moduleItemTitle.
        Intent intent = SecureTestActivity.createIntent(
                getContext(),
                courseId,
                moduleItemId,
                courseTitle,
                moduleItemTitle);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean isHomeworkOrReview(ModuleItemStatus status) {
        // True only for HOMEWORK or REVIEW; any other status, including null, gives false.
        return status == ModuleItemStatus.HOMEWORK || status == ModuleItemStatus.REVIEW;
    }

    @Override
    public void setLoading(boolean loading) {
        // The flag sets whether the library search view is shown or gone.
        librarySearchView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showItems(@NonNull List<ModuleListItem> items) {
        updateModules(items);
    }

    @Override
    public void setCount(int itemCount) {
        // The number is used as the tab position to select.
        filtersTabLayout.setSelectedPosition(itemCount);

    }

    @Override
    public void onDestroyView() {
        // The position is read before super.onDestroyView, and the null check covers a view that
        // was never created.
        savedFilterPosition = filtersTabLayout == null ? 0 : filtersTabLayout.getSelectedPosition();

        // Clearing headerView makes showDetails skip header updates after the view is gone, and
        // stored offsets are dropped because they belong to the destroyed scroll view.
        headerView = null;
        scrollStack.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the current query and the selected filter's ordinal under the key that
        // onCreateView reads back.
        outState.putParcelable("assigned_bundle_fragment_state", new AssignedFragmentState(searchQuery.getValue(), filterSink.getValue().ordinal()));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Everything started here is undone in onStop, so each start gets a new listener
        // registration, binding and subscription.
        moduleItemManager.addListener(moduleItemListener);
        eventBus.bind(lifecycleBinder);

        // Subscription work runs on subscribeScheduler and onNext on observeScheduler; each Unit
        // re-diffs the adapter's own items and retries any pending scroll restore.
        observable
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new NoOpSubscriber<Unit>() {
                    @Override
                    public void onNext(Unit unit) {
                        updateModules(adapter.getItemsCopy());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Captured in onSubscribe so onStop can dispose exactly this subscription.
                        disposable = d;
                    }
                });
    }

    @Override
    public void onStop() {
        DisposableUtils.dispose(disposable);
        moduleItemManager.removeListener(moduleItemListener);
        eventBus.clear();
        super.onStop();
    }

    @Override
    public void setSelected(boolean selected) {
        postBottomBarVisibility(selected);
    }

    @Override
    public void openItem(MetaItem moduleItem) {
        // If a dialog with this item's tag is already attached, the call returns, so repeated taps
        // do not stack duplicate dialogs.
        String tag = ModuleDialogTags.buildTag(moduleItem);
        Fragment existingDialog = getChildFragmentManager().findFragmentByTag(tag);

        if (existingDialog != null) {
            return;
        }

        if (moduleItem.getModuleItemType() == ModuleItemType.PAGE) {
            if (getContext() != null && getActivity() != null) {
                Intent intent = NativePageActivity.createIntent(getContext(), moduleItem.getId());
                // Started from the activity with request code 200, so the result goes to the
                // activity rather than this fragment; nothing opens when the fragment is detached.
                getActivity().startActivityForResult(intent, 200);
            }
            return;
        }

        (moduleItem.getModuleItemType() == ModuleItemType.QUESTION
                || moduleItem.getModuleItemType() == ModuleItemType.EXTERNAL_SERVICE_ITEM
                || moduleItem.getModuleItemType() == ModuleItemType.DISCUSSION
                || moduleItem.getModuleItemType() == ModuleItemType.FILES
                || moduleItem.getModuleItemType() == ModuleItemType.LEARNING_TOOL
                || moduleItem.getModuleItemType() == ModuleItemType.ADVANCED_QUESTION
                ? SimpleModuleDialogFragment.newInstance(moduleItem) :
                ModuleDialogFragment.newInstance(moduleItem))
                .show2(getChildFragmentManager(), tag);
    }

    @Override
    public void openSlides(MetaItem slideItem, int startPosition) {
        String tag = ModuleDialogTags.buildTag(slideItem);
        Fragment primaryFragment = getChildFragmentManager().findFragmentByTag(tag);

        if (primaryFragment != null) {
            return;
        }

        Context context = getContext();

        if (context != null) {
            // Passes startPosition - 1, so a startPosition of 1 arrives as 0; the same tag check
            // as openItem runs first even though this opens an activity.
            Intent intent = SlidesActivity.createIntent(context, true, slideItem.getId(), startPosition - 1);
            getActivity().startActivityForResult(intent, 200);
        }
    }

    @Override
    public void onFolderSelected(@NonNull String moduleItemId) {
        // Routed through adapterListener so a selection from the host also saves the scroll offset
        // and scrolls to the top, as a tap would.
        adapterListener.onFolderClicked(moduleItemId);
    }

    @Override
    public void onItemSelected(String moduleItemId) {
        adapterListener.onItemClicked(moduleItemId);
    }

    @Override
    public void openHandBackTest(@NonNull String courseId,
                                 @NonNull String courseTitle,
                                 @Nullable String moduleItemId) {
        // Arguments follow createIntent's order of courseId, moduleItemId, then courseTitle.
        Intent intent = SecureTestHandBackActivity.createIntent(
                getContext(),
                courseId,
                moduleItemId,
                courseTitle);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showDetails(String courseName,
                            String subtitle,
                            String courseCode,
                            String sectionName) {

        // Title and subtitle are set as plain text, while course code and section name are parsed
        // as HTML in legacy mode.
        if (headerView != null) {
            headerView.setTitle(courseName);
            headerView.setSubtitle(subtitle);
            headerView.setCourseCode(HtmlSerializer.fromHtml(courseCode, HtmlCompat.FROM_HTML_MODE_LEGACY));
            headerView.setSectionName(HtmlSerializer.fromHtml(sectionName, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        Activity activity = getActivity();
        if (activity != null) {
            // The action bar title shows the course name only in landscape orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                TextView actionBarTitle = activity.findViewById(AppViewIds.action_bar_title);
                actionBarTitle.setText(courseName);
            }
        }
    }

    @Override
    public void finish() {
        // Shows the loading view and hides both the list and the empty view.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }
}
