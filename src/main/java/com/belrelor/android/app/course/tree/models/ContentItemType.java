package com.belrelor.android.app.course.tree.models;

import unnamed.DrawableResources;

/**
 * The kind of an item of a course's content tree, under the name the server gives it (the same names
 * as the module item types).
 */
public enum ContentItemType {
    COURSE("course"),
    FOLDER("module_item_folder"),
    PRESENTATION("presentation"),
    SLIDE("slide"),
    PAGE("pagesv2"),
    QUESTION("question"),
    LEARNING_TOOL("learning_tool"),
    DISCUSSION("discussion"),
    ATTENDANCE("attendance"),
    EXAM("exam"),
    FILES("files"),
    UNSUPPORTED("unsupported");

    private final String serverName;

    ContentItemType(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * The kind that reports about this item name it by.
     */
    public ContentItemType getReportableContentSubject() {
        return this;
    }

    /**
     * A name the app doesn't know gives UNSUPPORTED.
     */
    public static ContentItemType fromServerName(String serverName) {
        for (ContentItemType type : values()) {
            if (type.serverName.equals(serverName)) {
                return type;
            }
        }
        return UNSUPPORTED;
    }

    public static int getModuleTypeIconResId(ContentItemType type) {
        switch (type) {
            case FOLDER:
                return DrawableResources.ic_folder;
            case PRESENTATION:
            case SLIDE:
            case FILES:
                return DrawableResources.ic_slides;
            case PAGE:
                return DrawableResources.ic_page;
            case DISCUSSION:
                return DrawableResources.ic_discussion;
            case ATTENDANCE:
                return DrawableResources.ic_attendance;
            case EXAM:
                return DrawableResources.ic_test;
            case QUESTION:
            case LEARNING_TOOL:
                return DrawableResources.ic_question;
            default:
                return DrawableResources.icon_content_question;
        }
    }

    /**
     * What TalkBack says for an item of this kind.
     */
    public static String getTalkBackText(ContentItemType type) {
        switch (type) {
            case ATTENDANCE:
                return "attendance";
            case QUESTION:
            case LEARNING_TOOL:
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
