/*
 * Five ratings from TERRIBLE to GREAT, each holding a score from 1 to 5.
 */
package com.belrelor.android.app.pages.survey;

public enum SurveyConstants$Ratings {
  TERRIBLE(1),
  BAD(2),
  OK(3),
  GOOD(4),
  GREAT(5);

  private int rating;

  public int getRating() {
    return rating;
  }

  SurveyConstants$Ratings(int r) {
    rating = r;
  }
}
