package com.belrelor.android.app.repository.features.model

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Class representing a planned maintenance window.
 *
 * @property start The start [ZonedDateTime] of the maintenance window.
 * @property end The end [ZonedDateTime] of the maintenance window.
 */
@Parcelize
data class PlannedMaintenanceWindow(
    @SerializedName("start")
    val start: ZonedDateTime,
    @SerializedName("end")
    val end: ZonedDateTime
) : Parcelable
