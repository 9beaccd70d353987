package unnamed

import android.content.Context
import androidx.work.impl.constraints.trackers.*
import androidx.work.impl.utils.taskexecutor.*

class ConstraintTrackers @JvmOverloads constructor(
	val context: Context,
	taskExecutor: TaskExecutor,
	val batteryChargingTracker: ListenableStateHolder<Boolean> = BatteryChargingTracker(context.applicationContext, taskExecutor),
	val batteryNotLowTracker: BatteryNotLowTracker = BatteryNotLowTracker(context.applicationContext, taskExecutor),
	val networkStateTracker: ListenableStateHolder<NetworkState> = NetworkStateTrackers.create(context.applicationContext, taskExecutor),
	val storageNotLowTracker: ListenableStateHolder<Boolean> = StorageNotLowTracker(context.applicationContext, taskExecutor)
)
