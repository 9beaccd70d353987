package com.belrelor.android.app.pages.survey;

import unnamed.SurveyNavigator;

// Injects the presenter into the fragment's package-private field.
public final class PresenterAccessor {
  /**
   * Must stay in the fragment's package to reach the field.
   */
  public static void setPresenter(PageSurveyFragment fragment, SurveyNavigator p) {
    fragment.presenter = p;
  }
}
