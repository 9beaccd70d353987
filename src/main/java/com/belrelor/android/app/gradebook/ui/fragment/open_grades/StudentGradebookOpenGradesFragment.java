/*
 * Open-grades gradebook screen that serves as the view for an OpenGradesPresenter. The presenter
 * is injected on attach, receives the fragment's load, cancel, start, resume and stop calls, and
 * calls back into showError and setHeaderInfo to update views held by the base class. Unlike the
 * main screen, it keeps no error state across stop and start. An open-screen load failure hides
 * both the empty view and the content view that onCreateView looks up. Taps go to the base class
 * first and are then logged with the open-screen tag.
 */
package com.belrelor.android.app.gradebook.ui.fragment.open_grades;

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
import com.belrelor.android.app.util.metrics.MetricEvent;

import java.util.HashMap;

import unnamed.ErrorViewProvider;
import unnamed.GradebookItemEvent;
import unnamed.HeaderViewProvider;
import unnamed.OpenGradesModule;
import unnamed.OpenGradesPresenter;
import unnamed.OpenGradesPresenterImpl;
import unnamed.OpenGradesView;

public class StudentGradebookOpenGradesFragment extends GradebookBaseFragment implements OpenGradesView {
    protected OpenGradesPresenter gradebookPresenter;

    ErrorViewProvider errorView;
    HeaderViewProvider headerView2;

    public static StudentGradebookOpenGradesFragment newInstance() {
        return new StudentGradebookOpenGradesFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.student_gradebook_open_submissions_fragment;
    }

    @Override
    public void loadData() {
        gradebookPresenter.loadData();
    }

    @Override
    public void setPresenter(OpenGradesPresenter presenter) {
        // The presenter is cast to OpenGradesPresenterImpl before it is stored, so this accepts
        // only that implementation; any other OpenGradesPresenter throws ClassCastException here.
        gradebookPresenter = (OpenGradesPresenterImpl) presenter;
    }

    @Override
    public void onOpenStateChanged(boolean isVisible) {
        // The resolved title is not applied anywhere.
        String text = getString(R.string.bottom_bar_gradebook);
        if (isVisible) {
            text = getString(R.string.gradebook_open_submissions_title);
        }
    }

    @Override
    public void showError(StudentGradebookErrorType errorType) {
        // There is no default branch, so NONE and any type this screen does not handle leave the
        // views unchanged. errorType must not be null, because switching on a null enum throws
        // NullPointerException.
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
            case OPEN_SCREEN_FAILED_TO_LOAD: {
                if (loadFailureView != null) {
                    // The empty view is hidden only when the failure view exists, which keeps the
                    // two from being shown together.
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }

                    loadFailureView.setVisibility(View.VISIBLE);
                    loadFailureView.setErrorMessage(getString(R.string.gradebook_error_open_screen_failed));
                }

                // The content view is hidden whether or not the failure view exists. When all
                // three views were found, a failure leaves only the failure message visible.
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                break;
            }
        }

        // Runs for every error type, so a running refresh spinner stops whenever an error is
        // reported.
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
        super.onAttach(context);
        // Builds the open-grades component with a module wrapping this fragment and injects it,
        // which fills gradebookPresenter before it is used.
        THApplication.getInstance().getAppComponent().openGradesComponent(
                new OpenGradesModule(this)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both views are looked up in the layout the base class inflated. Either one stays null if
        // its id is not in that layout, and showError checks for this.
        emptyView = view.findViewById(R.id.gradebook_open_grades_empty);
        contentView = view.findViewById(R.id.student_gradebook_page_divider);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            final Configuration config = getResources().getConfiguration();
            // In landscape, the action bar shows the open-submissions title instead of the main
            // gradebook title.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final TextView actionBarTitle = (TextView) activity.findViewById(R.id.action_bar_title);
                actionBarTitle.setText(resourceProvider.getString(R.string.gradebook_open_submissions_title));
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
    public void onItemTapped(final GradebookItemType itemType, final String itemId,
                                        final boolean isTappable, final String openSubmissionCount, GradebookItemEvent event) {
        super.onItemTapped(itemType, itemId, isTappable, openSubmissionCount, event);

        // Sends the same tap event as the main screen, but its "screen" entry holds the
        // open-screen value.
        presenter.getMetricsTracker().trackEvent(
                MetricEvent.GradebookItemTap,
                new HashMap<String, Object>() {{
                    put("cell_type", itemType.getCellType());
                    put("item_id", itemId);
                    put("screen", GradebookScreen.Open.getValue());
                    put("is_tappable", isTappable);
                    put("open_submission_count", openSubmissionCount);
                }},
                null,
                null);
    }

    @Override
    public void setHeaderInfo(CharSequence title, CharSequence subtitle, CharSequence courseCode, CharSequence sectionName) {
        // Header fields are set only once the header view exists. Calls made before then are
        // dropped.
        if (headerView != null) {
            headerView.setTitle(title);
            headerView.setSubtitle(subtitle);
            headerView.setCourseCode(courseCode);
            headerView.setSectionName(sectionName);
        }
    }
}
