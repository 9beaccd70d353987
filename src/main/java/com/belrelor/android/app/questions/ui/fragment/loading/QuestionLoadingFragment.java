/*
 * Shows a spinner or a retry-able failure view while the injected presenter loads a question. Once
 * the question is ready, showQuestion places a child fragment from the factory into a container.
 * The child is tagged with the item type and id, so a child that is already attached is reused
 * instead of being recreated. onAttach injects presenter, logger and factory. onCreateView wires
 * the views, onStart and onStop start and stop the presenter, and back presses are delegated to
 * the current child.
 */
package com.belrelor.android.app.questions.ui.fragment.loading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.ui.views.common.load_failure.QuestionLoadFailureView;
import com.belrelor.android.app.ui.module.fragment.ModuleItemFragment;

import java.util.Locale;

import unnamed.BackPressInterceptor;
import unnamed.LayoutIds;
import unnamed.NavigationListener;
import unnamed.QuestionFragmentFactory;
import unnamed.QuestionLoadingModule;
import unnamed.QuestionLoadingPresenter;
import unnamed.QuestionLoadingView;
import unnamed.AppViewIds;
import unnamed.RetryClickListener;

public class QuestionLoadingFragment extends ModuleItemFragment implements QuestionLoadingView, BackPressInterceptor {

    private ProgressBar loadingSpinner;
    private QuestionLoadFailureView failureView;

    QuestionLoadingPresenter presenter;

    FirebaseCrashlytics logger;

    QuestionFragmentFactory fragmentFactory;

    /**
     * The child shown by showQuestion. It is null until a question is shown, and onBackPressed
     * consults it.
     */
    private Fragment currentFragment;

    public static QuestionLoadingFragment newInstance(MetaItem metaItem) {
        QuestionLoadingFragment fragment = new QuestionLoadingFragment();
        Bundle args = new Bundle(1);
        // The same key is read back in onAttach.
        args.putParcelable("lqf_metaitem_key", metaItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // A null or non-intercepting child returns false, which reports the back press as not
        // handled.
        if (currentFragment instanceof BackPressInterceptor) {
            return ((BackPressInterceptor) currentFragment).onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void setPresenter(QuestionLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshParentFragment() {
        Fragment parentFragment = getParentFragment();

        // Without a parent fragment there is nothing to dismiss, so the call is ignored.
        if (parentFragment == null)
            return;

        Class<? extends Fragment> parentFragmentClass = parentFragment.getClass();
        String actualType = parentFragmentClass.getSimpleName();
        String desiredType = NavigationListener.class.getSimpleName();

        // A parent of the wrong type is recorded in Crashlytics as a ClassCastException instead of
        // being thrown, so the screen does not crash and is simply not dismissed.
        if (!(parentFragment instanceof NavigationListener)) {
            ClassCastException exception = new ClassCastException(
                    String.format("expected type: %s, actual type: %s", desiredType, actualType)
            );

            logger.recordException(exception);
            return;
        }
        ((NavigationListener) parentFragment).onDismissRequested();
    }

    @Override
    public void showLoading() {
        loadingSpinner.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailure() {
        loadingSpinner.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        // A fragment created without newInstance has no arguments bundle, and this call would then
        // throw a NullPointerException.
        MetaItem metaItem = getArguments().getParcelable("lqf_metaitem_key");

        THApplication.getAppComponent()
                .getSessionComponent()
                .questionLoadingComponent(new QuestionLoadingModule(this, metaItem))
                .inject(this);

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.loading_question_fragment, container, false);
        loadingSpinner = view.findViewById(AppViewIds.question_loading_spinner);

        failureView = view.findViewById(AppViewIds.question_loading_failure_view);
        failureView.setRetryButtonClickListener(new RetryClickListener() {
            @Override
            public void onRetryClicked() {
                // Retry goes back to the presenter, which can call showLoading again.
                presenter.retry();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // start runs after super.onStart and is paired with stop in onStop, so loading happens
        // only while the fragment is started.
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showQuestion(Question question, MetaItem metaItem) {
        // The presenter can deliver a result after the fragment has been detached, and the child
        // fragment manager must not be used in that state.
        if (!isAdded()) {
            return;
        }

        loadingSpinner.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);

        String tag = buildFragmentTag(metaItem);
        // A child restored by the fragment manager under the same tag is adopted rather than
        // replaced. For example, type server name "x" with id 7 gives the tag
        // "QuestionLoadingFragment-x-7".
        Fragment frag = getChildFragmentManager().findFragmentByTag(tag);
        if (frag != null) {
            currentFragment = frag;
            return;
        }

        currentFragment = fragmentFactory.createFragment(question, metaItem);

        // If the commit throws IllegalStateException, for example after the state has been saved,
        // the error is logged instead of crashing.
        try {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(AppViewIds.question_loading_fragment_container, currentFragment, tag)
                    .commit();
        } catch (IllegalStateException e) {
            logger.recordException(e);
        }
    }

    /**
     * Returns null when metaItem is null, so no tag is set and no existing child is matched.
     */
    private static String buildFragmentTag(MetaItem metaItem) {
        if (metaItem == null) {
            return null;
        }
        return String.format(Locale.CANADA, "QuestionLoadingFragment-%s-%s", metaItem.getModuleItemType().getServerName(), metaItem.getId());
    }
}
