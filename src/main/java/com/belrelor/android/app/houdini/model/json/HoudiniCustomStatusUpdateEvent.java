/*
 * Status-group update event whose payload is a StatusGroup; both constructors set the event type
 * and copy its type string into event, and the second also sets the payload for events built in
 * code.
 */
package com.belrelor.android.app.houdini.model.json;

import com.belrelor.android.app.api.model.json.tree.StatusGroup;

import com.google.gson.annotations.SerializedName;

public class HoudiniCustomStatusUpdateEvent extends HoudiniEvent {
  @SerializedName("payload")
  private StatusGroup payload;

  public HoudiniCustomStatusUpdateEvent() {
    this.eventType = HoudiniEventType.CUSTOM_MODULE_STATUS_UPDATE;
    this.event = eventType.getTypeString();
  }

  public StatusGroup getPayload() {
    return payload;
  }

  public HoudiniCustomStatusUpdateEvent(StatusGroup statusGroup) {
    this.eventType = HoudiniEventType.CUSTOM_MODULE_STATUS_UPDATE;
    this.event = eventType.getTypeString();
    this.payload = statusGroup;
  }
}
