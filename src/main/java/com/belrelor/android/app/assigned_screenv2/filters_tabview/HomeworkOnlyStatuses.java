/*
 * A set of module item statuses holding only HOMEWORK, added when constructed.
 */
package com.belrelor.android.app.assigned_screenv2.filters_tabview;

import com.belrelor.android.app.module_items.models.ModuleItemStatus;

import java.util.HashSet;

class HomeworkOnlyStatuses extends HashSet<ModuleItemStatus> {

    HomeworkOnlyStatuses() {
        add(ModuleItemStatus.HOMEWORK);
    }
}
