/*
 * Prepares a scheduled in-app message for display: it downloads the message's image assets,
 * resolves a display coordinator, an eligibility checker and an action runner, and then builds a
 * display adapter from those assets. On success, all of these parts are bundled into a
 * PreparedInAppResult. prepareSchedule is the entry point, and it calls prepareAssets before it
 * creates anything else. onScheduleTriggered works on its own: it only drops the assets kept under
 * a schedule ID.
 */
package unnamed

import com.urbanairship.UALog
import com.urbanairship.android.layout.util.UrlInfo
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.assets.AirshipCachedAssets
import com.urbanairship.automation.engine.g

internal class AutomationDisplayPreparer(
    private val assetsManager: AssetsManager,
    private val displayCoordinatorManager: DisplayCoordinatorManager,
    private val displayAdapterFactory: DisplayAdapterProvider,
    private val analyticsFactory: ImpressionEligibilityChecker,
    private val actionRunnerFactory: InAppActionRunnerFactory = InAppActionRunnerFactory()
) : ScheduleDataHandler<InAppMessage> {
    /**
     * Only the assets stored under scheduleID are cleared here; no other state is touched.
     */
    override suspend fun onScheduleTriggered(scheduleID: String) {
        UALog.v { "Execution cancelled $scheduleID" }
        assetsManager.clearAssets(scheduleID)
    }

    private suspend fun prepareAssets(
        message: InAppMessage,
        scheduleID: String,
        skip: Boolean,
    ): Result<AirshipCachedAssets> {
        // A skipped schedule still goes through downloadAssets, but with an empty URL list, so the
        // caller gets an asset result without any URLs being requested.
        if (skip) {
            return assetsManager.downloadAssets(scheduleID, listOf())
        }
        // Only URLs whose c() is IMAGE are kept, mapped through d(). For example, a message
        // holding one image and one video URL yields a one-element list.
        val assets = message
            .collectInAppUrls()
            .mapNotNull {
                when (it.c()) {
                    UrlInfo.UrlType.IMAGE -> it.d()
                    else -> null
                }
            }

        UALog.v { "Preparing assets $scheduleID: $assets" }

        return assetsManager.downloadAssets(scheduleID, assets)
    }

    override suspend fun prepareSchedule(
        data: InAppMessage,
        preparedScheduleInfo: g
    ): Result<PreparedInAppResult> {
        val scheduleId = preparedScheduleInfo.h()
        // When a() is false, skipDisplay is always true. When it is true, skipDisplay is true only
        // if d()?.e() is exactly true, so a null d() counts as false.
        val skipDisplay = if (preparedScheduleInfo.a()) {
            preparedScheduleInfo.d()?.e() == true
        } else {
            true
        }

        // An asset failure returns at once, before any coordinator, checker, runner or adapter is
        // created.
        val assets = prepareAssets(data, scheduleId, skipDisplay).getOrElse {
            return Result.failure(it)
        }

        val coordinator = displayCoordinatorManager.getHandler(data)
        val eligibility = analyticsFactory.checkEligibility(
            message = data,
            preparedScheduleInfo = preparedScheduleInfo
        )

        val runner = actionRunnerFactory.create(
            message = data,
            actionHandler = eligibility
        )

        // The outcome of adapter creation decides the result: a failure is logged with the
        // schedule ID and passed through unchanged, and a success wraps every prepared part.
        return displayAdapterFactory.createAdapter(
            displayContent = data,
            preparedScheduleInfo = preparedScheduleInfo.e(),
            assets = assets,
            actionRunner = runner
        ).fold(
            onSuccess = {
                Result.success(
                    PreparedInAppResult(
                        message = data,
                        adapter = it,
                        displayCoordinator = coordinator,
                        actionHandler = eligibility,
                        actionRunner = runner
                    )
                )
            },
            onFailure = {
                UALog.w(it) { "Failed to resolve adapter ${preparedScheduleInfo.h()}" }
                Result.failure(it)
            }
        )
    }
}
