package com.belrelor.android.app.api.model.json.body;

import unnamed.eg3;

public class CreateResponseBody {

  @eg3("body")
  private String body;

  /**
   * This class never changes it, so sms_comment is always sent as false.
   */
  @eg3("sms_comment")
  private Boolean smsComment = false;

  @eg3("response")
  private String responseUri;

  public CreateResponseBody(String bodyText, String responseUri) {
    this.body = bodyText;
    this.responseUri = responseUri;
  }
}
