/*
 * Defines four filter tabs, each pairing a title string id, a set of module item statuses and an
 * answer filter type. The constructor stores the status set as a read-only view, and the getters
 * return the stored values as they are.
 */
package com.belrelor.android.app.assigned_screenv2.filters_tabview;

import com.belrelor.android.app.module_item_manager.manager.AnswerFilterType;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;

import java.util.Collections;
import java.util.Set;

import unnamed.StringIds;

/**
 * The assigned screen's filter tabs: each names the item statuses it keeps and whether answered
 * items stay.
 */
public enum AssignedScreenFilters {
    All(StringIds.filter_all, new HomeworkAndReviewStatuses(), AnswerFilterType.AnsweredAndUnanswered),
    /**
     * Unanswered is the only filter that uses OnlyUnanswered; the other three keep answered items
     * too.
     */
    Unanswered(StringIds.filter_unanswered, new HomeworkStatuses(), AnswerFilterType.OnlyUnanswered),
    Homework(StringIds.filter_homework, new HomeworkOnlyStatuses(), AnswerFilterType.AnsweredAndUnanswered),
    Review(StringIds.filter_review, new ReviewStatuses(), AnswerFilterType.AnsweredAndUnanswered);

    private final int titleResourceId;
    private final Set<ModuleItemStatus> moduleItemStatuses;
    private final AnswerFilterType answerFilterType;

    AssignedScreenFilters(int titleResourceId, Set<ModuleItemStatus> moduleItemStatuses, AnswerFilterType answerFilterType) {
        this.titleResourceId = titleResourceId;
        // unmodifiableSet wraps the given set instead of copying it, so the new set built for each
        // constant stays the backing store, and callers of getModuleItemStatuses cannot change it.
        this.moduleItemStatuses = Collections.unmodifiableSet(moduleItemStatuses);
        this.answerFilterType = answerFilterType;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }

    public Set<ModuleItemStatus> getModuleItemStatuses() {
        return moduleItemStatuses;
    }

    public AnswerFilterType getAnswerFilterType() {
        return answerFilterType;
    }
}
