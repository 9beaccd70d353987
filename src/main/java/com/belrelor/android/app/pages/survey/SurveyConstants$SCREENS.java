package com.belrelor.android.app.pages.survey;

/**
 * The page survey's screens in the order the student meets them; a screen's ordinal is what the
 * fragment saves across recreation.
 */
public enum SurveyConstants$SCREENS {
  EMOJI_VIEW,
  FEEDBACK_VIEW,
  THANKYOU_VIEW
}
