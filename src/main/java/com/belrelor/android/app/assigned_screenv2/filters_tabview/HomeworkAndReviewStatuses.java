/*
 * A set of module item statuses holding HOMEWORK and REVIEW, both added in its constructor.
 */
package com.belrelor.android.app.assigned_screenv2.filters_tabview;

import com.belrelor.android.app.module_items.models.ModuleItemStatus;

import java.util.HashSet;

class HomeworkAndReviewStatuses extends HashSet<ModuleItemStatus> {

    HomeworkAndReviewStatuses() {
        add(ModuleItemStatus.HOMEWORK);
        add(ModuleItemStatus.REVIEW);
    }

}
