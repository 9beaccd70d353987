package com.belrelor.android.app.module_items.models;

import unnamed.JsonField;

public enum ModuleItemStatus {
	@JsonField("active_visible") PRESENTED("active_visible", "Open", true),
	@JsonField("active") HOMEWORK("active", "Homework", false),
	@JsonField("visible") PAUSED("visible", "Paused", true),
	@JsonField("review") REVIEW("review", "Review", false),
	@JsonField("inactive") INACTIVE("inactive", "Closed", false),
	@JsonField("unknown") UNKNOWN("unknown", "Unknown", false),

	// Exam Module Status
	@JsonField("handed_in") HANDED_IN("handed_in", "Homework", false),
	@JsonField("locked_out") LOCKED_OUT("locked_out", "Homework", false),
	@JsonField("exam_not_started") EXAM_NOT_STARTED("exam_not_started", "Homework", false),
	@JsonField("scheduled") EXAM_SCHEDULED("scheduled", "Homework", false);

	public static final ModuleItemStatus DEFAULT = PRESENTED;
	private final String serverName;
	private final String contentState; // display string for the module content state
	
	private final boolean isVisibleInLecture;

	ModuleItemStatus(String serverName, String contentState, boolean isVisibleInLecture) {
		this.serverName = serverName;
		this.contentState = contentState;
		this.isVisibleInLecture = isVisibleInLecture;
	}
	
	/**
	 * Needs an exact, case-sensitive match. A null or unrecognised name returns UNKNOWN, never
	 * null.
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
     * UNKNOWN, and any constant without a case here, reports as "inactive".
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
