package com.belrelor.android.app.api.model.json.body;

import unnamed.eg3;

public class DiscussionResponseBody {

  @eg3("discussion")
  private String discussionResourceUri;

  @eg3("response")
  private String response;

  /**
   * Stays null unless setCanvasData is called.
   */
  @eg3("canvas_data")
  private String canvasData;


  /**
   * The parameter order is response first, then the discussion URI.
   */
  public DiscussionResponseBody(String response, String discussionResourceUri) {
    this.response = response;
    this.discussionResourceUri = discussionResourceUri;
  }

  public void setCanvasData(String canvasData) {
    this.canvasData = canvasData;
  }
}
