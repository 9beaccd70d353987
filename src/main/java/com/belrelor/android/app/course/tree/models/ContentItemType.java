package com.belrelor.android.app.course.tree.models;

import com.belrelor.android.app.module_items.models.ModuleItemType;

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
    ADVANCED_QUESTION("generic"),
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
     * Whether a student answers items of this kind: as the module item kind of the same server name.
     */
    public boolean isAnswerable() {
        return ModuleItemType.fromServerName(serverName).isAnswerable();
    }

    /**
     * A name the app doesn't know gives UNSUPPORTED.
     */
    /**
     * The module-list row for this type: folders and exams have their own rows, unsupported
     * content its placeholder row, everything else the item row.
     */
    public com.belrelor.android.app.course.module_list_utils.ListItemType toListItemType() {
        switch (this) {
            case FOLDER:
                return com.belrelor.android.app.course.module_list_utils.ListItemType.FOLDER;
            case EXAM:
                return com.belrelor.android.app.course.module_list_utils.ListItemType.TEST;
            case COURSE:
            case UNSUPPORTED:
                return com.belrelor.android.app.course.module_list_utils.ListItemType.UNSUPPORTED;
            default:
                return com.belrelor.android.app.course.module_list_utils.ListItemType.ITEM;
        }
    }

    public static ContentItemType fromServerName(String serverName) {
        for (ContentItemType type : values()) {
            if (type.serverName.equals(serverName)) {
                return type;
            }
        }
        return UNSUPPORTED;
    }

    /**
     * The icon of the module item kind of the same server name.
     */
    public static int getModuleTypeIconResId(ContentItemType type) {
        return ModuleItemType.fromServerName(type.getServerName()).getIconResId();
    }

    /**
     * What TalkBack says for an item of this kind: what it says for the module item kind of the same server name.
     */
    public static String getTalkBackText(ContentItemType type) {
        return ModuleItemType.getTalkBackText(ModuleItemType.fromServerName(type.getServerName()));
    }
}
