/*
 * Keeps Compose content lambdas as properties of objects, so each lambda is built once and the
 * same instance is reused. One lambda is a log-out label meant for a button's RowScope content
 * slot. The other two render PreferencesLayoutContent for previews, using a fixed sample student
 * user and callbacks that do nothing. Each lambda lives in a private nested object whose Instance
 * is set up the first time that object is accessed, and the outer properties simply point at those
 * instances.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.belrelor.android.app.session.user.models.Role
import com.belrelor.android.app.session.user.models.User
import com.belrelor.android.app.session.user.models.UserBaseDetails
import com.belrelor.android.app.session.user.models.UserOrganizationDetails
import com.belrelor.android.app.session.user.models.UserSubscriptionDetails
import java.time.ZonedDateTime

/**
 * Composable lambda singletons for PreferencesLayout.
 */
object PreferencesLayoutSingletons {

    /**
     * The RowScope receiver lets this be passed wherever a button's row content lambda is
     * expected, and every read returns the same lambda reference.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = LogOutLabelLambda.Instance

    private object LogOutLabelLambda {
        /**
         * Built once, when the object is first accessed, and delegates to the private extension
         * below so the receiver scope is carried through.
         */
        val Instance: @Composable RowScope.() -> Unit = { renderLogOutLabel() }

        @Composable
        private fun RowScope.renderLogOutLabel() {
            // The label is looked up through stringResource during composition, so it follows the
            // current resource configuration.
            Text(stringResource(StringIds.root_preferences_log_out))
        }
    }

    /**
     * Preview variant with hasAnalyticsToLog set to true.
     */
    private val previewEnabledContent: @Composable () -> Unit =
        PreferencesLayoutPreviewEnabled.Instance

    private object PreferencesLayoutPreviewEnabled {
        val Instance: @Composable () -> Unit = { renderPreview() }

        @Composable
        private fun renderPreview() {
            // Fixed sample values keep the preview the same between runs; the subscription uses
            // its no-argument defaults.
            val previewUser = User(
                user = UserBaseDetails(
                    id = "123456",
                    username = "username",
                    firstName = "John",
                    lastName = "Doe",
                    email = "student@campus.example"
                ),
                organization = UserOrganizationDetails(
                    id = "sampleu",
                    name = "Sample University",
                    country = "ca",
                    identityInstitutionId = "123456"
                ),
                subscription = UserSubscriptionDetails(),
                role = Role.STUDENT
            )
            // Read from the clock at each composition, so it is always one year later than the
            // moment the preview renders.
            val previewTime = ZonedDateTime.now().plusYears(1)

            // Every callback is bound to noOp, so interacting with the preview changes nothing.
            PreferencesLayoutContent(
                user = previewUser,
                phoneNumber = "+1 555-555-0100",
                currentTime = previewTime,
                hasDeveloperTools = true,
                hasAnalyticsToLog = true,
                onLogOutRequest = ::noOp,
                onDeleteAccountRequest = ::noOp,
                onCaptureHeapProfileReport = ::noOp,
                onRunGarbageCollector = ::noOp,
                onGetSystemProperties = ::noOp,
                onMoodleProviderClick = ::noOp,
                onLogAnalytics = ::noOp,
                onStopLogAnalytics = ::noOp,
                onNotifyCallback = ::noOp,
                onNotifyResponded = ::noOp,
                onNotifyFailed = ::noOp,
                hasUserInfo = true,
                onStopCallback = ::noOp,
                onStopResponded = ::noOp,
                onStopFailed = ::noOp
            )
        }

        /**
         * Shared target for all callback references; because ::noOp fits each of them, those
         * callbacks take no arguments.
         */
        private fun noOp() {}
    }

    /**
     * Preview variant that matches the one above except for the analytics flag.
     */
    private val previewDisabledContent: @Composable () -> Unit =
        PreferencesLayoutPreviewDisabled.Instance

    private object PreferencesLayoutPreviewDisabled {
        val Instance: @Composable () -> Unit = { renderPreview() }

        @Composable
        private fun renderPreview() {
            val previewUser = User(
                user = UserBaseDetails(
                    id = "123456",
                    username = "username",
                    firstName = "John",
                    lastName = "Doe",
                    email = "student@campus.example"
                ),
                organization = UserOrganizationDetails(
                    id = "sampleu",
                    name = "Sample University",
                    country = "ca",
                    identityInstitutionId = "123456"
                ),
                subscription = UserSubscriptionDetails(),
                role = Role.STUDENT
            )
            val previewTime = ZonedDateTime.now().plusYears(1)

            // Identical to the enabled preview except that hasAnalyticsToLog is false.
            PreferencesLayoutContent(
                user = previewUser,
                phoneNumber = "+1 555-555-0100",
                currentTime = previewTime,
                hasDeveloperTools = true,
                hasAnalyticsToLog = false,
                onLogOutRequest = ::noOp,
                onDeleteAccountRequest = ::noOp,
                onCaptureHeapProfileReport = ::noOp,
                onRunGarbageCollector = ::noOp,
                onGetSystemProperties = ::noOp,
                onMoodleProviderClick = ::noOp,
                onLogAnalytics = ::noOp,
                onStopLogAnalytics = ::noOp,
                onNotifyCallback = ::noOp,
                onNotifyResponded = ::noOp,
                onNotifyFailed = ::noOp,
                hasUserInfo = true,
                onStopCallback = ::noOp,
                onStopResponded = ::noOp,
                onStopFailed = ::noOp
            )
        }

        /**
         * Redeclared here because the other noOp is private to its own object.
         */
        private fun noOp() {}
    }
}
