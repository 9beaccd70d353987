/*
 * Injects itself from the logged-in component and then inflates a fixed layout. It has no
 * question-specific state.
 */
package com.belrelor.android.app.questions.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrelor.android.app.BaseFragment;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;

import unnamed.LayoutIds;
import unnamed.LoggedInComponentGuard;

/**
 * Used to handle student questions when there are no hard-coded views for rendering them
 */
public class UnknownQuestionFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        LoggedInComponent component = THApplication.getAppComponent().getLoggedInComponent();
        // With no logged-in session the fragment cannot be injected, so it reports this through
        // the guard and closes the host activity.
        if (component == null) {
            LoggedInComponentGuard.assertLoggedInComponent();
            // super.onAttach must still run on this early-exit path, because Android requires it
            // for every attach.
            super.onAttach(context);
            getActivity().finish();
            return;
        }

        component.injectUnknownQuestionFragment(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_question_unknown, container, false);
    }

}
