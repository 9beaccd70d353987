/*
 * Static setters assign the Crashlytics logger, the presenter and the fragment factory directly to
 * package-visible fields of QuestionLoadingFragment. Each setter is a plain assignment with no
 * checks.
 */
package com.belrelor.android.app.questions.ui.fragment.loading;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.QuestionFragmentFactory;
import unnamed.QuestionLoadingPresenter;

public final class QuestionLoadingFragmentInjector {

  public static void setLogger(QuestionLoadingFragment instance, FirebaseCrashlytics With) {
    instance.logger = With;
  }

  public static void setPresenter(QuestionLoadingFragment instance, QuestionLoadingPresenter With) {
    instance.presenter = With;
  }

  public static void setFragmentFactory(QuestionLoadingFragment instance,
      QuestionFragmentFactory With) {
    instance.fragmentFactory = With;
  }
}
