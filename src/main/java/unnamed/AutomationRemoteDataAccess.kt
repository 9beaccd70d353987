/*
 * Exposes in-app automation remote data: its status and payload as flows, the current status, and
 * the remote data source for a given schedule.
 */
package unnamed

import com.urbanairship.automation.AutomationSchedule
import com.urbanairship.automation.InAppAutomationRemoteDataStatus
import com.urbanairship.remotedata.RemoteDataSource
import kotlinx.coroutines.flow.Flow

public interface AutomationRemoteDataAccess {

    public val statusFlow: Flow<InAppAutomationRemoteDataStatus?>

    public val dataFlow: Flow<RemoteDataPayload?>

    public val status: InAppAutomationRemoteDataStatus?

    public fun getRemoteDataSource(schedule: AutomationSchedule): RemoteDataSource?
}
