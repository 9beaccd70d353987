/*
 * A set of module item statuses holding only HOMEWORK, added in its constructor.
 */
package com.belrelor.android.app.assigned_screenv2.filters_tabview;

import com.belrelor.android.app.module_items.models.ModuleItemStatus;

import java.util.HashSet;

class HomeworkStatuses extends HashSet<ModuleItemStatus> {

    HomeworkStatuses() {
        add(ModuleItemStatus.HOMEWORK);
    }
}
