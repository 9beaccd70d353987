/*
 * Defines what the maintenance activity reads from its presenter: a feature set it refreshes, the
 * window's display text, and a finisher used on back press.
 */
package com.belrelor.android.app.outage

import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import unnamed.FeatureSet
import unnamed.MaintenanceWindowText
import unnamed.PlannedMaintenanceFinisher

interface PlannedMaintenancePresenter {
    fun features(): FeatureSet
    fun getContent(): MaintenanceWindowText
    fun getDialog(): PlannedMaintenanceFinisher

    /**
     * The activity gets presenters only through this factory, passing the intent's window and
     * itself.
     */
    interface Factory {
        fun create(
            plannedMaintenanceWindow: PlannedMaintenanceWindow,
            activity: PlannedMaintenanceActivity,
        ): PlannedMaintenancePresenter
    }
}
