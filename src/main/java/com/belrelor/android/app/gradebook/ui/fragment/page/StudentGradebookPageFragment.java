/*
 * Gradebook page screen for a single item. It is created through newInstance, whose arguments
 * (parent id, title, grade, correctness state, item type and closed flag) are read back in
 * onCreate and passed to the presenter's initialize in onViewCreated. The presenter is injected on
 * attach, receives load, cancel, start, resume and stop calls, and calls back into setPageHeader
 * and showError. The title from the arguments is used both for the header and, in landscape, for
 * the action bar. Taps are logged with the page-screen tag.
 */
package com.belrelor.android.app.gradebook.ui.fragment.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.gradebook.models.GradebookItemType;
import com.belrelor.android.app.gradebook.models.GradebookScreen;
import com.belrelor.android.app.gradebook.ui.errors.StudentGradebookErrorType;
import com.belrelor.android.app.gradebook.ui.fragment.GradebookBaseFragment;
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState;
import com.belrelor.android.app.util.metrics.MetricEvent;

import java.util.HashMap;

import unnamed.ErrorViewProvider;
import unnamed.GradebookItemEvent;
import unnamed.GradebookPageModule;
import unnamed.GradebookPagePresenter;
import unnamed.GradebookPagePresenterImpl;
import unnamed.GradebookPageView;
import unnamed.HeaderViewProvider;

public class StudentGradebookPageFragment extends GradebookBaseFragment implements GradebookPageView {
    protected GradebookPagePresenter gradebookPresenter;

    /**
     * These defaults apply only when the fragment has no arguments at all. Otherwise onCreate
     * overwrites each of them from the bundle.
     */
    private String parentId = "closed_root";
    private String title = "Unknown";
    private String grade = "?/?";
    CorrectnessState correctnessState = CorrectnessState.CORRECT;
    private GradebookItemType itemType = GradebookItemType.PAGE;
    private boolean isClosed = true;

    ErrorViewProvider errorView;
    HeaderViewProvider headerView3;

    public static StudentGradebookPageFragment newInstance(String parentId, String title, String grade, CorrectnessState correctnessState,
                                                           GradebookItemType itemType, boolean isClosed) {
        StudentGradebookPageFragment fragment = new StudentGradebookPageFragment();
        Bundle args = new Bundle();
        args.putString("parentId", parentId);
        args.putString("title", title);
        args.putString("grade", grade);
        args.putSerializable("correctnessState", correctnessState);
        // The item type is stored as its ordinal, so reordering the enum constants changes which
        // type a saved bundle restores to.
        args.putInt("subType", itemType.ordinal());
        args.putBoolean("isClosed", isClosed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.student_gradebook_page_fragment;
    }

    @Override
    public void loadData() {
        gradebookPresenter.loadData();
    }

    @Override
    public void setPresenter(GradebookPagePresenter presenter) {
        // The presenter is cast to GradebookPagePresenterImpl before it is stored, so any other
        // GradebookPagePresenter throws ClassCastException here.
        gradebookPresenter = (GradebookPagePresenterImpl) presenter;
    }

    @Override
    public void setPageHeader(CharSequence subtitle, CharSequence courseCode, CharSequence sectionName) {
        if (headerView != null) {
            // The title comes from this fragment's arguments, not from the caller. Only subtitle,
            // course code and section name come from this call.
            headerView.setTitle(title);
            headerView.setSubtitle(subtitle);
            headerView.setCourseCode(courseCode);
            headerView.setSectionName(sectionName);
        }
    }

    @Override
    public void showError(StudentGradebookErrorType errorType) {
        switch (errorType) {
            case PULL_TO_REFRESH_FAILED: {
                if (reloadFailedView != null) {
                    reloadFailedView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case LOAD_MORE_ITEMS_FAILED: {
                if (loadMoreFailedView != null) {
                    loadMoreFailedView.setVisibility(View.VISIBLE);
                }
                break;
            }
            // This screen has no empty view to hide, since onCreateView looks up only the content
            // view.
            case PAGE_SCREEN_FAILED_TO_LOAD: {
                if (loadFailureView != null) {
                    loadFailureView.setVisibility(View.VISIBLE);
                    loadFailureView.setErrorMessage(getString(R.string.gradebook_error_page_screen_failed));
                }

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                break;
            }
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void cancelLoading() {
        gradebookPresenter.cancelLoading();
    }

    @Override
    public void onAttach(Context context) {
        // Here injection runs before super.onAttach, so the presenter field is already set while
        // the base class handles attach.
        THApplication.getInstance().getAppComponent().gradebookPageComponent(
                new GradebookPageModule(this)).inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each string falls back to the same default as its field when the key is absent.
            parentId = args.getString("parentId", "closed_root");
            title = args.getString("title", "Unknown");
            grade = args.getString("grade", "?/?");
            // A missing key makes get return null, which replaces the CORRECT default rather than
            // keeping it.
            correctnessState = (CorrectnessState) args.get("correctnessState");
            // A missing "subType" reads as 0, which maps to the first constant. For example, a
            // type with ordinal 2 written by newInstance comes back as values()[2].
            itemType = GradebookItemType.values()[args.getInt("subType")];
            // With no default passed, a missing key reads as false, even though the field itself
            // starts as true.
            isClosed = args.getBoolean("isClosed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentView = view.findViewById(R.id.student_gradebook_page_divider);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            final Configuration config = getResources().getConfiguration();
            // In landscape, the action bar shows this page's title from its arguments.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final TextView actionBarTitle = (TextView) activity.findViewById(R.id.action_bar_title);
                actionBarTitle.setText(title);
            }
        }
        gradebookPresenter.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        gradebookPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        gradebookPresenter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate, so the presenter receives the values read from the arguments. The
        // title is not passed to it; only setPageHeader and onResume use it.
        gradebookPresenter.initialize(parentId, grade, correctnessState, itemType, isClosed);
    }

    @Override
    public void onItemTapped(final GradebookItemType itemType, final String itemId,
                                        final boolean isTappable, final String openSubmissionCount, GradebookItemEvent event) {
        super.onItemTapped(itemType, itemId, isTappable, openSubmissionCount, event);

        // The itemType parameter shadows the field, so the logged "cell_type" is the type of the
        // tapped item, not the type of this page. The "screen" entry holds the page-screen value.
        presenter.getMetricsTracker().trackEvent(
                MetricEvent.GradebookItemTap,
                new HashMap<String, Object>() {{
                    put("cell_type", itemType.getCellType());
                    put("item_id", itemId);
                    put("screen", GradebookScreen.Page.getValue());
                    put("is_tappable", isTappable);
                    put("open_submission_count", openSubmissionCount);
                }},
                null,
                null);
    }

    @Override
    public void onBottomBarChanged(boolean isVisible) {
        // The resolved title is not applied anywhere.
        getString(R.string.bottom_bar_gradebook);
    }
}
