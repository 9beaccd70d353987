/*
 * Custom data for click-on-target questions, chosen by QuestionGsonAdapter for CLICK_ON_TARGET;
 * targets, a list of float lists, is read only through its public field.
 */
package com.belrelor.android.app.api.model.json.question;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClickOnTargetCustomData extends QuestionCustomData {

  @SerializedName("num_attempts")
  public int num_attempts;

  @SerializedName("image_url")
  public String image_url;

  @SerializedName("targets")
  public List<List<Float>> targets;

  @SerializedName("limit_attempts")
  public boolean limit_attempts;

  public String getImageUrl() {
    return image_url;
  }

  public int getNumAttempts() {
    return num_attempts;
  }

  public boolean limitAttempts() {
    return limit_attempts;
  }

}
