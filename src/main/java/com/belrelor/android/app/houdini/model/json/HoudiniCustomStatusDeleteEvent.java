package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

public class HoudiniCustomStatusDeleteEvent extends HoudiniEvent {
  @SerializedName("payload")
  private CustomStatusDeleteHoudiniEventPayload payload;

  /**
   * Unlike most events here, also fills event from the type's pattern string.
   */
  public HoudiniCustomStatusDeleteEvent() {
    this.eventType = HoudiniEventType.CUSTOM_MODULE_STATUS_DELETE;
    this.event = eventType.getTypeString();
  }

  /**
   * Get Id of the ModuleItem which has been unassigned
   *
   * @return Id of unassigned ModuleItem
   */
  public String getUnassignedModuleItemId() {
    // Returns null rather than throwing when no payload was set.
    if (payload == null) return null;

    return payload.getModuleItemId();
  }

  /**
   * Non-static inner class, so an instance needs an enclosing event.
   */
  public class CustomStatusDeleteHoudiniEventPayload {
    /**
     * Custom status delete houdini event payload. The id is the item id of the node that has been
     * unassigned from a status group
     */
    @SerializedName("id")
    private String moduleItemId;

    public CustomStatusDeleteHoudiniEventPayload(String moduleItemId) {
      this.moduleItemId = moduleItemId;
    }

    public String getModuleItemId() {
      return moduleItemId;
    }
  }

  /**
   * Builds a fully populated event locally from a module item id, again filling event.
   */
  public HoudiniCustomStatusDeleteEvent(String moduleItemId) {
    this.eventType = HoudiniEventType.CUSTOM_MODULE_STATUS_DELETE;
    this.event = eventType.getTypeString();
    this.payload = new CustomStatusDeleteHoudiniEventPayload(moduleItemId);
  }
}
