package com.belrelor.android.app.course.tree.models;

import unnamed.DrawableResources;

/**
 * Kind of a node of a course's content tree, with the name the server gives it (the same names as
 * the module item types, plus the course itself), its icon and its spoken name.
 */
public enum ContentItemType {
    COURSE("course", DrawableResources.ic_folder),
    FOLDER("module_item_folder", DrawableResources.ic_folder),
    ATTENDANCE("attendance", DrawableResources.ic_attendance),
    QUESTION("question", DrawableResources.ic_question),
    DISCUSSION("discussion", DrawableResources.ic_discussion),
    EXAM("exam", DrawableResources.ic_test),
    FILES("files", DrawableResources.ic_slides),
    PAGE("pagesv2", DrawableResources.ic_page),
    SLIDE("slide", DrawableResources.ic_slides),
    PRESENTATION("presentation", DrawableResources.ic_slides),
    LEARNING_TOOL("learning_tool", DrawableResources.ic_question),
    EXTERNAL_SERVICE_ITEM("external_service_item", DrawableResources.ic_question),
    ADVANCED_QUESTION("generic", DrawableResources.ic_question),
    UNSUPPORTED("unsupported", DrawableResources.icon_content_question);

    private final String serverName;
    private final int iconResId;

    ContentItemType(String serverName, int iconResId) {
        this.serverName = serverName;
        this.iconResId = iconResId;
    }

    public String getServerName() {
        return serverName;
    }

    /** A null or unknown name gives UNSUPPORTED. */
    public static ContentItemType fromServerName(String serverName) {
        for (ContentItemType type : values()) {
            if (type.serverName.equals(serverName)) {
                return type;
            }
        }
        return UNSUPPORTED;
    }

    public static int getModuleTypeIconResId(ContentItemType type) {
        return (type == null ? UNSUPPORTED : type).iconResId;
    }

    /** The type as a screen reader says it; "" for types without a spoken name. */
    public static String getTalkBackText(ContentItemType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case ATTENDANCE:
                return "attendance";
            case QUESTION:
            case LEARNING_TOOL:
            case EXTERNAL_SERVICE_ITEM:
            case ADVANCED_QUESTION:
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
}
