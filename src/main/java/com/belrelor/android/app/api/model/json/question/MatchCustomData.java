package com.belrelor.android.app.api.model.json.question;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Only the two column lists live here. The correct pairing is kept in LegacyQuestion's string-list
 * correct answer.
 */
public class MatchCustomData extends QuestionCustomData {

  @SerializedName("match_a")
  private List<String> match_a;

  @SerializedName("match_b")
  private List<String> match_b;

  public List<String> getMatch_a() {
    return match_a;
  }

  public List<String> getMatch_b() {
    return match_b;
  }
}
