package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context

/**
 * [MeasurementManagerBase] backed by the system [MeasurementManager].
 */
class AdServicesMeasurementManager(context: Context) :
    MeasurementManagerBase(
        context.getSystemService(MeasurementManager::class.java),
    )
