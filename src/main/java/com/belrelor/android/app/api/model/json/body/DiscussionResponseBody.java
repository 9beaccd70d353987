/*
 * Gson request body pairing response text with a discussion URI; canvas_data stays null unless
 * setCanvasData is called, and Gson by default leaves null fields out of the JSON.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;

public class DiscussionResponseBody {

  @SerializedName("discussion")
  private String discussionResourceUri;

  @SerializedName("response")
  private String response;

  @SerializedName("canvas_data")
  private String canvasData;


  public DiscussionResponseBody(String response, String discussionResourceUri) {
    this.response = response;
    this.discussionResourceUri = discussionResourceUri;
  }

  public void setCanvasData(String canvasData) {
    this.canvasData = canvasData;
  }
}
