/*
 * Maps each module item status between its server string, a display label and whether it shows in
 * lecture. Gson uses the SerializedName strings when reading JSON, and fromServerName does the
 * same lookup for plain strings, falling back to UNKNOWN.
 */
package com.belrelor.android.app.module_items.models;

import com.google.gson.annotations.SerializedName;

public enum ModuleItemStatus {
	@SerializedName("active_visible") PRESENTED("active_visible", "Open", true),
	@SerializedName("active") HOMEWORK("active", "Homework", false),
	@SerializedName("visible") PAUSED("visible", "Paused", true),
	@SerializedName("review") REVIEW("review", "Review", false),
	@SerializedName("inactive") INACTIVE("inactive", "Closed", false),
	@SerializedName("unknown") UNKNOWN("unknown", "Unknown", false),

	// Exam Module Status
	@SerializedName("handed_in") HANDED_IN("handed_in", "Homework", false),
	@SerializedName("locked_out") LOCKED_OUT("locked_out", "Homework", false),
	@SerializedName("exam_not_started") EXAM_NOT_STARTED("exam_not_started", "Homework", false),
	@SerializedName("scheduled") EXAM_SCHEDULED("scheduled", "Homework", false);

	public static final ModuleItemStatus DEFAULT = PRESENTED;
	private final String serverName;
	private final String contentState; // display string for the module content state
	
	/**
	 * True only for PRESENTED and PAUSED.
	 */
	private final boolean isVisibleInLecture;

	ModuleItemStatus(String serverName, String contentState, boolean isVisibleInLecture) {
		this.serverName = serverName;
		this.contentState = contentState;
		this.isVisibleInLecture = isVisibleInLecture;
	}
	
	/**
	 * Linear scan over values(). A null or unmatched name returns UNKNOWN rather than throwing,
	 * because equals(null) is false.
	 */
	public static ModuleItemStatus fromServerName(String serverName) {
		for(ModuleItemStatus type : values()) {
			if(type.serverName.equals(serverName)) {
				return type;
			}
		}
		
		return UNKNOWN;
	}

    public String getContentState() {
        return contentState;
    }

    /**
     * Only UNKNOWN reaches the default branch, so it reports as "inactive". Exam statuses get an
     * "exam_" prefix, e.g. HANDED_IN gives "exam_handed_in".
     */
    public String getReportableStatus() {
        switch(this) {
            case PRESENTED: return "presented";
            case PAUSED: return "paused";
            case HOMEWORK: return "homework";
            case REVIEW: return "review";
            case INACTIVE: return "inactive";
            case HANDED_IN: return "exam_handed_in";
            case LOCKED_OUT: return "exam_locked_out";
            case EXAM_NOT_STARTED: return "exam_not_started";
            case EXAM_SCHEDULED: return "exam_scheduled";
            default: return "inactive";
        }
    }

	public String getServerName() {
		return serverName;
	}

	public boolean isVisibleInLecture() {
		return isVisibleInLecture;
	}
}
