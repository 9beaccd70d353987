/*
 * Hosts the student gradebook screens as child fragments in student_gradebook_container. The main
 * grades list is added once when the view is created. Item clicks from the lists push either the
 * open-grades screen or a page-grades screen onto the back stack, and back presses pop them while
 * the main list is covered. Child lifecycle callbacks set this fragment as the list fragments'
 * click listener each time one starts, because those fragments clear their listener in onStop.
 */
package com.belrelor.android.app.gradebook.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.gradebook.models.GradebookItemType;
import com.belrelor.android.app.gradebook.ui.errors.StudentGradebookErrorType;
import com.belrelor.android.app.gradebook.ui.fragment.open_grades.StudentGradebookOpenGradesFragment;
import com.belrelor.android.app.gradebook.ui.fragment.page.StudentGradebookPageFragment;
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState;

import unnamed.BackPressInterceptor;
import unnamed.GradebookAdapter;
import unnamed.GradebookPageDetails;

public class StudentGradebookContainerFragment extends BaseFragment
        implements GradebookAdapter.OnItemClickListener, BackPressInterceptor {

    private StudentGradebookErrorType errorType = StudentGradebookErrorType.NONE;

    private FragmentManager.FragmentLifecycleCallbacks childCallbacks;

    public static StudentGradebookContainerFragment newInstance() {
        return new StudentGradebookContainerFragment();
    }

    private void addMainGradesFragment() {
        // Skips the add when the fragment manager already holds the main list, for example after
        // recreation, or once state is saved, since committing after that throws
        // IllegalStateException.
        if (getChildFragmentManager().findFragmentByTag("main_grades_fragment") == null && !isStateSaved()) {
            GradebookBaseFragment gradebookFragment = StudentGradebookFragment.newInstance();
            gradebookFragment.setListener(this);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.student_gradebook_container, gradebookFragment, "main_grades_fragment")
                    .commit();
        }
    }

    /**
     * The main list is not put on the back stack, but this screen and the page screen are, so one
     * pop returns to what was shown before.
     */
    private void addOpenGradesFragment() {
        GradebookBaseFragment gradebookFragment = StudentGradebookOpenGradesFragment.newInstance();
        gradebookFragment.setListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.student_gradebook_container,
                gradebookFragment, "open_grades_fragment")
                .addToBackStack("open_grades_fragment")
                .commit();
    }

    private void addPageGradesFragment(String pageId,
                                       String contentItemId,
                                       String contentItemTitle,
                                       CorrectnessState correctnessState,
                                       GradebookItemType itemType,
                                       boolean isCanvasCourse) {
        StudentGradebookPageFragment pageFragment = StudentGradebookPageFragment.newInstance(pageId,
                contentItemId, contentItemTitle, correctnessState, itemType, isCanvasCourse);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.student_gradebook_container, pageFragment, "page_grades_fragment")
                .addToBackStack("page_grades_fragment")
                .commit();
    }

    /**
     * Returns true only when the main list exists but is hidden behind a pushed screen; in that
     * case it pops one entry. Otherwise it returns false and the host handles back itself.
     */
    @Override
    public boolean onBackPressed() {
        Fragment mainFragment = getChildFragmentManager().findFragmentByTag("main_grades_fragment");

        if (mainFragment != null && !mainFragment.isVisible()) {
            getChildFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }

    protected StudentGradebookErrorType getErrorType() {
        return errorType;
    }

    protected void setErrorType(StudentGradebookErrorType errorType) {
        this.errorType = errorType;
    }

    @Override
    public void onAttach(Context context) {
        THApplication.getInstance().getAppComponent().injectStudentGradebookContainerFragment(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_gradebook_container_fragment,
                container, false);

        // Listeners are set again on every child start, because GradebookBaseFragment clears its
        // listener in onStop.
        childCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof StudentGradebookFragment) {
                    ((StudentGradebookFragment) f).setListener(StudentGradebookContainerFragment.this);
                } else if (f instanceof StudentGradebookOpenGradesFragment) {
                    ((StudentGradebookOpenGradesFragment) f).setListener(StudentGradebookContainerFragment.this);
                }
            }
        };
        // Passing false limits the callbacks to direct children of this fragment.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(childCallbacks, false);

        // Called after registering the callbacks, so the new main list gets a listener both
        // directly and when it starts.
        addMainGradesFragment();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, because onCreateView registers a new callback each
        // time.
        if (childCallbacks != null) {
            getChildFragmentManager().unregisterFragmentLifecycleCallbacks(childCallbacks);
            childCallbacks = null;
        }
        super.onDestroyView();
    }

    /**
     * Only itemType and pageScoreData are read; the page id, boolean and title arguments are
     * ignored.
     */
    @Override
    public void onGradebookItemClicked(GradebookItemType itemType, String pageId, boolean isCanvasCourse, String contentItemTitle, GradebookPageDetails pageScoreData) {
        switch (itemType) {
            case PAGE:
            case EXAM:
                // A PAGE or EXAM click without page details does nothing.
                if (pageScoreData != null) {
                    addPageGradesFragment(pageScoreData.getPageId(), pageScoreData.getContentItemId(), pageScoreData.getContentItemTitle(),
                            pageScoreData.getCorrectnessState(), itemType, pageScoreData.isCanvasCourse());
                }
                break;
            // Any other item type is ignored.
            case OPEN_SUBMISSION:
                addOpenGradesFragment();
                break;
            default:
                break;
        }
    }
}
