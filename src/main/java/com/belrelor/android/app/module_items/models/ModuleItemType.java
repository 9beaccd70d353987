/*
 * Ties each module item kind to its server string, a display string resource and an icon resource,
 * and marks which kinds take answers. Lookups go from a server string, or from a ContentItemType
 * through its server name, to a constant, with UNSUPPORTED as the fallback. getTalkBackText gives
 * a spoken word for each type.
 */
package com.belrelor.android.app.module_items.models;

import com.belrelor.android.app.course.tree.models.ContentItemType;

import java.util.HashSet;
import java.util.Set;

import unnamed.DrawableResources;
import com.google.gson.annotations.SerializedName;
import unnamed.StringIds;

public enum ModuleItemType {
    @SerializedName("attendance") ATTENDANCE("attendance", StringIds.module_attendance, DrawableResources.ic_attendance),
    @SerializedName("question") QUESTION("question", StringIds.module_question, DrawableResources.ic_question),
    @SerializedName("discussion") DISCUSSION("discussion", StringIds.module_discussion, DrawableResources.ic_discussion),
    @SerializedName("exam") EXAM("exam", StringIds.module_exam, DrawableResources.ic_test),
    @SerializedName("files") FILES("files", StringIds.module_files, DrawableResources.ic_slides),
    @SerializedName("pagesv2") PAGE("pagesv2", StringIds.module_pages, DrawableResources.ic_page),
    @SerializedName("slide") SLIDE("slide", StringIds.module_slide, DrawableResources.ic_slides),
    @SerializedName("learning_tool") LEARNING_TOOL("learning_tool", StringIds.module_learning_tool, DrawableResources.ic_question),
    @SerializedName("external_service_item") EXTERNAL_SERVICE_ITEM("external_service_item", StringIds.module_external_service_item, DrawableResources.ic_question),
    @SerializedName("unsupported") UNSUPPORTED("unsupported", StringIds.module_unsupported, DrawableResources.icon_content_question),
    @SerializedName("module_item_folder") FOLDER("module_item_folder", StringIds.module_item_folder, DrawableResources.ic_folder),
    @SerializedName("presentation") PRESENTATION("presentation", StringIds.presentation, DrawableResources.ic_slides),
    /**
     * Gson reads this constant from "advanced_question", but its serverName is "generic", so
     * fromServerName and getServerName use "generic" instead.
     */
    @SerializedName("advanced_question") ADVANCED_QUESTION("generic", StringIds.module_advanced_question, DrawableResources.ic_question);


    /**
     * Holds the same five types for which isAnswerable returns true, so the two must be changed
     * together. It is built as an anonymous HashSet subclass.
     */
    public static final Set<ModuleItemType> ANSWERABLE_MODULES = new HashSet<ModuleItemType>() {{
        add(ATTENDANCE);
        add(DISCUSSION);
        add(LEARNING_TOOL);
        add(QUESTION);
        add(EXTERNAL_SERVICE_ITEM);
    }};

    private String serverName;
    private int displayNameResId;
    private int iconResId;

    ModuleItemType(String serverName, int displayResId, int iconResId) {
        this.serverName = serverName;
        this.displayNameResId = displayResId;
        this.iconResId = iconResId;
    }

    /**
     * A null type is treated as ContentItemType.UNSUPPORTED and resolved through that constant's
     * server name. Any server name with no match here yields UNSUPPORTED.
     */
    public static ModuleItemType fromContentItemType(ContentItemType type) {
        return fromServerName((type == null ? ContentItemType.UNSUPPORTED : type).getServerName());
    }

    /**
     * Compares against serverName, not the SerializedName value, so "generic" maps to
     * ADVANCED_QUESTION, and null or unknown strings map to UNSUPPORTED.
     */
    public static ModuleItemType fromServerName(String serverName) {
        for(ModuleItemType type : values()) {
            if(type.serverName.equals(serverName)) {
                return type;
            }
        }

        return UNSUPPORTED;
    }

    /**
     * Several types share a word: LEARNING_TOOL and EXTERNAL_SERVICE_ITEM both read as "question",
     * and EXAM reads as "test". UNSUPPORTED and ADVANCED_QUESTION fall to the default. A null
     * argument throws NullPointerException from the switch.
     */
    public static String getTalkBackText(ModuleItemType itemType) {
        switch(itemType) {
            case ATTENDANCE:
                return "attendance";
            case QUESTION:
            case LEARNING_TOOL:
            case EXTERNAL_SERVICE_ITEM:
                return "question";
            case DISCUSSION:
                return "discussion";
            case EXAM:
                return "test";
            case FOLDER:
                return "folder";
            case FILES:
                return "file";
            case SLIDE:
                return "slide";
            case PAGE:
                return "page";
            case PRESENTATION:
                return "presentation";
            default:
                return "";
        }
    }

    public int getDisplayNameResId() {
        return displayNameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isAnswerable() {
        switch(this) {
            case ATTENDANCE:
            case DISCUSSION:
            case LEARNING_TOOL:
            case QUESTION:
            case EXTERNAL_SERVICE_ITEM:
                return true;
            default:
                return false;
        }
    }
}
