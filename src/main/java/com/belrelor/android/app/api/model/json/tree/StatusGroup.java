/*
 * Gson model of a tree item that is read from three booleans or built from a ModuleItemStatus.
 * getStatus folds the active, review and visible flags into a single status, and the second
 * constructor sets them back from a status, so building with HOMEWORK, REVIEW or PAUSED and then
 * calling getStatus returns the same status.
 */
package com.belrelor.android.app.api.model.json.tree;

import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;

import com.google.gson.annotations.SerializedName;

public class StatusGroup {

    @SerializedName("item_id")
    private String id;

    @SerializedName("module_id")
    private String moduleType;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("active")
    private boolean active;

    @SerializedName("review")
    private boolean review;

    @SerializedName("visible")
    private boolean visible;

    @SerializedName("parent_file_id")
    private String parentId;

    public StatusGroup() {
    }

    public String getDisplayName() {
        // An absent name reads as an empty string.
        return (displayName == null) ? "" : displayName;
    }

    public String getId() {
        return id;
    }

    public ModuleItemType getModuleItemType() {
        return ModuleItemType.fromServerName(moduleType);
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Flags are checked in priority order: active, then review, then visible. For example, active
     * and review both true gives HOMEWORK.
     */
    public ModuleItemStatus getStatus() {
        if (active) {
            return ModuleItemStatus.HOMEWORK;
        } else if (review) {
            return ModuleItemStatus.REVIEW;
        } else if (visible) {
            return ModuleItemStatus.PAUSED;
        }
        return ModuleItemStatus.INACTIVE;
    }

    /**
     * At most one flag is set. Any other status leaves all three false, which getStatus reads as
     * INACTIVE.
     */
    public StatusGroup(String id, ModuleItemType moduleItemType, ModuleItemStatus status, String displayName, String parentId) {
        this.id = id;
        this.moduleType = moduleItemType.getServerName();
        this.displayName = displayName;
        if(status == ModuleItemStatus.HOMEWORK) {
            active = true;
        } else if(status == ModuleItemStatus.REVIEW) {
            review = true;
        } else if(status == ModuleItemStatus.PAUSED) {
            visible = true;
        }
        this.parentId = parentId;
    }
}
