/*
 * Builds an action runner for an in-app message from the analytics handler and a flag that is set
 * when c().a() equals the LAYOUT display type.
 */
package unnamed

import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.actions.InAppActionRunner
import com.urbanairship.iam.content.InAppMessageDisplayContent

internal class InAppActionRunnerFactory {
    fun create(
        inAppMessage: InAppMessage,
        analytics: LayoutEventHandler
    ): InAppActionRunner {
        val x =  inAppMessage.c().a() == InAppMessageDisplayContent.DisplayType.LAYOUT
        return InAppActionRunner(analytics, x)
    }
}
