/*
 * Gson request body holding response text under "body" and the response URI under "response", with
 * sms_comment left at false because no member changes it.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;

public class CreateResponseBody {

  @SerializedName("body")
  private String body;

  @SerializedName("sms_comment")
  private Boolean smsComment = false;

  @SerializedName("response")
  private String responseUri;

  public CreateResponseBody(String bodyText, String responseUri) {
    this.body = bodyText;
    this.responseUri = responseUri;
  }
}
