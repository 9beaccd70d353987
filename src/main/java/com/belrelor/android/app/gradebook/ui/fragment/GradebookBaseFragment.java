/*
 * Base for the gradebook list screens: it splits a flat list of adapter items into date sections
 * and shows each one as a header view followed by its own RecyclerView inside recyclerContainer.
 * On each showGradebookItems call, the new sections are matched to the previous ones by position
 * and id. Matching lists are updated through DiffUtil, and the rest are removed and rebuilt.
 * Subclasses supply the layout and loadData, which swipe refresh, the reload view and the retry
 * button all call. onAttach must inject dependencies before resourceProvider is read, and item
 * clicks leave the fragment only through the listener set with setListener, which onStop clears.
 */
package com.belrelor.android.app.gradebook.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.course.activity.StudentCourseHeaderView;
import com.belrelor.android.app.gradebook.models.GradebookItemType;
import com.belrelor.android.app.gradebook.ui.errors.GradebookLoadFailureView;
import com.belrelor.android.app.gradebook.ui.models.GradebookAdapterItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrawableDividerDecoration;
import unnamed.GradebookAdapter;
import unnamed.GradebookAdapterItem;
import unnamed.GradebookDiffCallback;
import unnamed.GradebookPageDetails;
import unnamed.GradebookPresenter;
import unnamed.GradebookRepository;
import unnamed.GradebookSection;
import unnamed.GradebookView;
import unnamed.ResourceProvider;
import unnamed.RetryClickListener;
import unnamed.ThemeColorResolver;
import unnamed.UserPreferences;

public abstract class GradebookBaseFragment extends BaseFragment implements GradebookView, GradebookAdapter.OnItemClickListener {

    protected GradebookRepository gradebookRepository;
    protected GradebookPresenter presenter;
    protected UserPreferences userPreferences;
    protected ResourceProvider resourceProvider;
    protected GradebookAdapter.OnItemClickListener listener;

    protected NestedScrollView scrollView;
    protected StudentCourseHeaderView headerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected GradebookLoadFailureView loadFailureView;
    protected View reloadFailedView;
    protected View loadMoreFailedView;
    protected View emptyView;
    protected View contentView;
    protected LinearLayout recyclerContainer;

    /**
     * Stays 0 until onAttach reads the scroll_fetch_threshold dimension in pixels.
     */
    protected int scrollFetchThreshold = 0;
    /**
     * Calls cancelLoading whenever the bottom of the scroll content is within scrollFetchThreshold
     * pixels of the visible bottom, and again on every further scroll while it stays there.
     */
    protected ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View view = scrollView.getChildAt(0);

            // Example: content bottom 2000, scroll view height 800 and scrollY 1150 give diff 50,
            // which triggers with a threshold of 64 but not with one of 40.
            int diff = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

            if (diff <= scrollFetchThreshold) {
                cancelLoading();
            }
        }
    };

    /**
     * Sections from the previous render, in display order; the next render compares against them
     * index by index.
     */
    protected List<GradebookSection> sections = new ArrayList<>();
    protected List<GradebookAdapterItem> adapterItems;
    /**
     * Both maps are keyed by section id; "" is the untitled leading section that holds items
     * placed before the first date header.
     */
    protected Map<String, RecyclerView> sectionRecyclerViews = new LinkedHashMap<>();
    protected Map<String, View> sectionHeaderViews = new HashMap<>();

    /**
     * A null title leaves the header as it is; a non-null title sets the text, an accessibility
     * description built from it and the heading flag.
     */
    private void bindSectionHeader(String headerText, ViewGroup headerView) {
        if (headerText != null) {
            TextView headerTextView = headerView.findViewById(R.id.student_gradebook_section_header_title);
            headerTextView.setText(headerText);
            headerView.setContentDescription(resourceProvider.getString(R.string.items_graded_on_x, headerText));
            ViewCompat.setAccessibilityHeading(headerView, true);
        }
    }

    private void onRefresh() {
        loadData();
    }

    /**
     * Does nothing when the layout has no swipe refresh view; otherwise the spinner uses the
     * theme's colorPrimary and a pull calls loadData.
     */
    private void setupRefresh() {
        if (swipeRefreshLayout != null) {
            int refreshIndicatorColor = ThemeColorResolver.resolveColor(requireContext(), R.attr.colorPrimary);
            int[] colorSchemeColors = {refreshIndicatorColor};
            swipeRefreshLayout.setColorSchemeColors(colorSchemeColors);
            swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }
    }

    /**
     * The container fragment sets itself here, and because onStop clears the listener, it has to
     * be set again each time this fragment starts.
     */
    public void setListener(GradebookAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Hides all three failure views; any of them may be missing from a subclass layout, hence the
     * null checks.
     */
    @Override
    public void onReset() {
        if (loadFailureView != null) {
            loadFailureView.setVisibility(View.GONE);
        }

        if (reloadFailedView != null) {
            reloadFailedView.setVisibility(View.GONE);
        }

        if (loadMoreFailedView != null) {
            loadMoreFailedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGradebookItems(List<GradebookAdapterItem> gradebookItems) {
        // Returns without changing anything when the fragment is not attached, since new views
        // need a Context.
        final Context context = getContext();

        if (context == null) {
            return;
        }

        // Copied so that later changes to the caller's list do not change the stored items.
        adapterItems = new ArrayList<>(gradebookItems);
        Map<String, GradebookSection> newSections = new LinkedHashMap<>();

        // The "" section is always created, even when empty, so items that come before any date
        // header have somewhere to go.
        GradebookSection section = new GradebookSection("", "", new ArrayList<>());
        newSections.put("", section);

        //Create map of lists of section items from flat list of gradebook items.
        for (GradebookAdapterItem item : adapterItems) {
            // Example: [A, H1, B, C, H2, D] gives "" → [A], H1 → [B, C], H2 → [D]; a repeated
            // header id replaces the earlier section in the map at its original slot, so that
            // section's items are no longer shown.
            if (item.getType() == GradebookAdapterItemType.DATE_HEADER) {
                String sectionId = item.getItem().getDateHeader();
                section = new GradebookSection(sectionId, sectionId, new ArrayList<>());
                newSections.put(sectionId, section);
            } else {
                section.getItems().add(item);
            }
        }

        List<GradebookSection> sectionsToRemove = new ArrayList<>();
        int gradebookTypeAdapterIndex = 0;

        //Determine if any recyclerviews must be removed from the layout.
        for (GradebookSection newSection : newSections.values()) {
            // Compares by position: an old section is dropped when the new section at the same
            // index has a different id. For old ["", H1, H2] and new ["", H2], H1 is dropped at
            // index 1 and H2 at index 2, so H2 is rebuilt from scratch.
            GradebookSection oldSection = null;

            if (gradebookTypeAdapterIndex < sections.size()) {
                oldSection = sections.get(gradebookTypeAdapterIndex);
            }

            if (oldSection != null && !newSection.getId().equals(oldSection.getId())) {
                sectionsToRemove.add(oldSection);
            }

            gradebookTypeAdapterIndex++;
        }

        // The counter now equals the number of new sections, so any old sections past that count
        // are removed as well.
        for (int i = gradebookTypeAdapterIndex; i < sections.size(); i++) {
            sectionsToRemove.add(sections.get(i));
        }

        //Remove recyclerviews that are no longer required and their headers.
        for (GradebookSection sectionToRemove : sectionsToRemove) {
            String sectionId = sectionToRemove.getId();
            // Removing the entries from the maps makes the loop below create fresh views for any
            // section id that is still wanted.
            View recyclerViewToRemove = sectionRecyclerViews.remove(sectionId);
            if (recyclerViewToRemove != null && recyclerViewToRemove.getParent() instanceof ViewGroup) {
                ((ViewGroup) recyclerViewToRemove.getParent()).removeView(recyclerViewToRemove);
            }

            View headerToRemove = sectionHeaderViews.remove(sectionId);
            if (headerToRemove != null && headerToRemove.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerToRemove.getParent()).removeView(headerToRemove);
            }
        }

        // Each section takes two children of recyclerContainer, header first and then its list, so
        // section k goes at indexes 2k and 2k+1; the third section, for example, uses 4 and 5.
        int sectionIncrement = 0;

        for (GradebookSection newSection : newSections.values()) {
            int headerIncrement = sectionIncrement + 1;
            String sectionId = newSection.getId();

            RecyclerView recyclerView = sectionRecyclerViews.get(sectionId);

            if (recyclerView != null) {
                GradebookAdapter adapter = (GradebookAdapter) recyclerView.getAdapter();

                if (adapter != null) {
                    // The old items are copied before setItems, so the diff compares the previous
                    // contents with the new ones before the updates are sent to the adapter.
                    List<GradebookAdapterItem> oldList = new ArrayList<>(adapter.getItems());
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GradebookDiffCallback(oldList, newSection.getItems()));
                    adapter.setItems(newSection.getItems());
                    diffResult.dispatchUpdatesTo(adapter);
                }

                View header = sectionHeaderViews.get(sectionId);
                bindSectionHeader(newSection.getTitle(), (ViewGroup) header);
                // The "" section's header is always hidden, because it has no date to show.
                header.setVisibility(sectionId.isEmpty() ? View.GONE : View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView = new RecyclerView(context);
                // The section id is stored as the tag so that onViewStateRestored can rebuild
                // sectionRecyclerViews from the view tree.
                recyclerView.setTag(sectionId);
                recyclerView.setHasFixedSize(false);
                recyclerView.addItemDecoration(new DrawableDividerDecoration(resourceProvider.getDrawable(R.drawable.divider)));
                sectionRecyclerViews.put(sectionId, recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                GradebookAdapter recyclerViewAdapter = new GradebookAdapter(context, gradebookRepository, userPreferences);
                recyclerViewAdapter.setOnItemClickListener(this);
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.setItems(newSection.getItems());

                View header = LayoutInflater.from(context)
                        .inflate(R.layout.student_gradebook_row_section_header_item, recyclerContainer, false);
                bindSectionHeader(newSection.getTitle(), (ViewGroup) header);

                header.setVisibility(sectionId.isEmpty() ? View.GONE : View.VISIBLE);

                sectionHeaderViews.put(sectionId, header);
                // Views are inserted at computed indexes rather than appended, which assumes the
                // container holds only these header and list pairs in section order.
                recyclerContainer.addView(header, sectionIncrement);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                recyclerView.setLayoutParams(params);
                recyclerContainer.addView(recyclerView, headerIncrement);
            }

            sectionIncrement += 2;
        }

        // Becomes the baseline for the next call's comparison by position.
        sections.clear();
        sections.addAll(newSections.values());

        // Counts every adapter item, date headers included, so a list that contains only headers
        // still hides the empty view.
        if (emptyView != null) {
            if (adapterItems.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public abstract void loadData();

    public abstract int getLayoutRes();

    /**
     * Injection has to come first, because resourceProvider is only set by it and is used on the
     * next line.
     */
    @Override
    public void onAttach(Context context) {
        THApplication.getInstance().getAppComponent().injectGradebookBaseFragment(this);
        scrollFetchThreshold = resourceProvider.getDimensionPixelSize(R.dimen.scroll_fetch_threshold);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onDestroyView() {
        // The cached views belong to the hierarchy being destroyed, so they are dropped to keep
        // the next view from reusing them.
        sectionRecyclerViews.clear();
        sectionHeaderViews.clear();
        headerView = null;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Clicks that happen while the fragment is stopped are ignored, because
        // onGradebookItemClicked needs a listener.
        listener = null;
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerContainer = view.findViewById(R.id.recycler_container);
        scrollView = view.findViewById(R.id.scroll_view);

        // When the scroll view leaves the window, this removes the scroll listener from its tree
        // observer.
        scrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
        });

        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        swipeRefreshLayout = view.findViewById(R.id.gradebook_list_swipe_refresh);
        reloadFailedView = view.findViewById(R.id.reload_failed);

        headerView = view.findViewById(R.id.header_view);
        // The course header is shown only in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }

        if (reloadFailedView != null) {
            reloadFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

        loadMoreFailedView = view.findViewById(R.id.load_more_items_failed);

        // Tapping the load-more failure view takes the same path as scrolling near the bottom.
        if (loadMoreFailedView != null) {
            loadMoreFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelLoading();
                }
            });
        }

        loadFailureView = view.findViewById(R.id.gradebook_closed_grades_failed_to_load);

        if (loadFailureView != null) {
            loadFailureView.setRetryButtonClickListener(new RetryClickListener() {
                @Override
                public void onRetryClicked() {
                    loadData();
                }
            });
        }

        setupRefresh();
    }

    /**
     * After restoration, the section maps are rebuilt from tagged children, so the next
     * showGradebookItems reuses the restored lists by id instead of adding duplicates.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        final int count = recyclerContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = recyclerContainer.getChildAt(i);

            if (child.getTag() != null) {
                String tag = child.getTag().toString();

                // A RecyclerView's tag gives a placeholder section with an empty title; any other
                // tagged child is treated as that id's header.
                if (child instanceof RecyclerView) {
                    sections.add(new GradebookSection(tag, "", new ArrayList<>()));
                    sectionRecyclerViews.put(tag, (RecyclerView) child);
                    continue;
                } else {
                    sectionHeaderViews.put(tag, child);
                }
            }

        }
    }

    @Override
    public void onGradebookItemClicked(GradebookItemType itemType, String itemId, boolean isCorrect, String contentItemTitle, GradebookPageDetails totalScore) {
        // Clicks are dropped silently when no listener is set.
        if (listener != null) {
            listener.onGradebookItemClicked(itemType, itemId, isCorrect, contentItemTitle, totalScore);
        }
    }
}
