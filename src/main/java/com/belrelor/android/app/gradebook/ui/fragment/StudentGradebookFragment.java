/*
 * Main student gradebook screen that acts as the view for a StudentGradebookPresenter. The
 * presenter is injected on attach, receives the fragment's load, cancel, start, resume and stop
 * calls, and calls back into showError and setHeaderInfo, which update views held by the base
 * class. The current error type lives in _errorType. On stop it is handed to a
 * StudentGradebookContainerFragment parent, and on start it is read back and shown again, so a
 * failure that was on screen reappears after a stop and restart. Item taps go to the base class
 * first and are then logged as a metrics event tagged with the main screen.
 */
package com.belrelor.android.app.gradebook.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.gradebook.models.GradebookItemType;
import com.belrelor.android.app.gradebook.models.GradebookScreen;
import com.belrelor.android.app.gradebook.ui.errors.StudentGradebookErrorType;
import com.belrelor.android.app.util.metrics.MetricEvent;

import java.util.HashMap;

import unnamed.GradebookItemEvent;
import unnamed.OpenCount;
import unnamed.StudentGradebookModule;
import unnamed.StudentGradebookPresenter;
import unnamed.StudentGradebookView;

public class StudentGradebookFragment extends GradebookBaseFragment
        implements StudentGradebookView
{
    StudentGradebookPresenter gradebookPresenter;

    /**
     * Holds the last error passed to showError or restored from the parent. It starts as NONE and
     * onReset sets it back to NONE.
     */
    private StudentGradebookErrorType _errorType = StudentGradebookErrorType.NONE;

    public static StudentGradebookFragment newInstance() {
        return new StudentGradebookFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.student_gradebook_fragment;
    }

    @Override
    public void loadData() {
        gradebookPresenter.loadData();
    }

    @Override
    public void setPresenter(StudentGradebookPresenter presenter) {
        gradebookPresenter = presenter;
    }

    @Override
    public void showError(StudentGradebookErrorType errorType) {
        // Stored before anything is rendered, so onStop can pass the parent the latest error even
        // when no view exists to show it.
        _errorType = errorType;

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
            // Shows an open count of -1 in place of a real count. A main-screen load failure below
            // does the same.
            case MISSING_OPEN_COUNT: {
                showOpenCount(OpenCount.of(-1));
                break;
            }
            case MAIN_SCREEN_FAILED_TO_LOAD: {
                // The empty view is hidden only when the failure view exists, so the two are never
                // shown together.
                if (loadFailureView != null) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }

                    loadFailureView.setVisibility(View.VISIBLE);
                    loadFailureView.setErrorMessage(getString(R.string.gradebook_error_closed_grades_failed));
                }

                showOpenCount(OpenCount.of(-1));
                break;
            }
            // NONE and any other type end up here and change no view. Only the refresh spinner
            // below is stopped.
            default:
                break;
        }

        // Runs for every error type, including NONE, so a running pull-to-refresh spinner stops
        // whenever showError is called.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void cancelLoading() {
        gradebookPresenter.cancelLoading();
    }

    @Override
    public void onReset() {
        // Cleared before super.onReset, so the next onStop passes NONE to the parent instead of an
        // old failure.
        _errorType = StudentGradebookErrorType.NONE;
        super.onReset();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds this screen's component with a module wrapping this fragment and injects it. This
        // is what fills gradebookPresenter before loadData or any lifecycle call uses it.
        THApplication.getInstance().getAppComponent().studentGradebookComponent(
                new StudentGradebookModule(this)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The empty view can only be looked up after the base class has inflated the layout. It is
        // the view that showError hides when the main screen fails to load.
        emptyView = view.findViewById(R.id.gradebook_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            final Configuration config = getResources().getConfiguration();
            // The action bar title is replaced only in landscape. In portrait it is left as it is.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                TextView actionBarTitle = activity.findViewById(R.id.action_bar_title);
                actionBarTitle.setText(resourceProvider.getString(R.string.bottom_bar_gradebook));
            }
        }
        gradebookPresenter.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        gradebookPresenter.start();

        // Takes the error saved by a container parent, so showError below renders it again. With
        // any other parent, the field keeps its current value and that value is shown.
        Fragment parent = getParentFragment();
        if (parent instanceof StudentGradebookContainerFragment) {
            _errorType = ((StudentGradebookContainerFragment) parent).getErrorType();
        }

        showError(_errorType);
    }

    @Override
    public void onStop() {
        super.onStop();
        gradebookPresenter.stop();

        // Saves the error in the container so that onStart, whether in this instance or a later
        // one, can read it back.
        Fragment parent = getParentFragment();
        if (parent instanceof StudentGradebookContainerFragment) {
            ((StudentGradebookContainerFragment) parent).setErrorType(_errorType);
        }
    }

    @Override
    public void onItemTapped(final GradebookItemType itemType, final String itemId,
                                        final boolean isTappable, final String openSubmissionCount, GradebookItemEvent event) {
        super.onItemTapped(itemType, itemId, isTappable, openSubmissionCount, event);

        // Logs the tap after the base class has handled it. The map is built fresh for each tap as
        // an anonymous HashMap subclass. Its "screen" entry holds the main-screen value, which is
        // what tells this event apart from the same event sent by the other gradebook fragments.
        presenter.getMetricsTracker().trackEvent(
                MetricEvent.GradebookItemTap,
                new HashMap<String, Object>() {{
                    put("cell_type", itemType.getCellType());
                    put("item_id", itemId);
                    put("screen", GradebookScreen.Main.getValue());
                    put("is_tappable", isTappable);
                    put("open_submission_count", openSubmissionCount);
                }},
                null,
                null);
    }

    @Override
    public void setHeaderInfo(CharSequence title, CharSequence subtitle, CharSequence courseCode, CharSequence sectionName) {
        // Header fields are set only once the header view exists. Calls that arrive before then
        // are dropped.
        if (headerView != null) {
            headerView.setTitle(title);
            headerView.setSubtitle(subtitle);
            headerView.setCourseCode(courseCode);
            headerView.setSectionName(sectionName);
        }
    }
}
