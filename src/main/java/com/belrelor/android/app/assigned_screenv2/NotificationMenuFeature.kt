/*
 * Handles taps on a notification menu entry: each tap reports a prompt metric, shows the in-app
 * permission dialog and records the answer in the same ask-again store that
 * AssignedFragmentNotificationFeature uses. collectLatest cancels the handling of an earlier tap
 * when a newer one arrives, so only the latest dialog's answer is recorded. Unlike the screen
 * feature, this one signals no push login, and ask-later stores the current clock time as the last
 * ask.
 */
package com.belrelor.android.app.assigned_screenv2

import com.belrelor.android.app.notification_centre.NotificationPermissionType
import kotlinx.coroutines.flow.collectLatest
import unnamed.AskAgainStore
import unnamed.Clock
import unnamed.MetricEventReporter
import unnamed.MetricManager
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.Requester
import unnamed.SuspendingStartable

class NotificationMenuFeature(
    private val metricManager: MetricManager,
    private val prefs: AskAgainStore,
    private val clock: Clock,
    private val onNotificationMenuClicked: MutableSharedFlow<NotificationPermissionType>,
    private val dialog: Requester<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>,
    private val reporter: MetricEventReporter
) : SuspendingStartable {
    override suspend fun start() {
        onNotificationMenuClicked.collectLatest { type ->
            metricManager.reporter.reportPermissionPrompt()
            when (dialog.request(false)) {
                AssignedFragmentNotificationFeature.NotificationPermissionResult.ACCEPTED -> {
                    // The accepted metric depends on where the tap came from: the notification
                    // centre reports through the injected reporter, and course screens report
                    // through metricManager's reporter.
                    when (type) {
                        NotificationPermissionType.NOTIFICATION_CENTER -> {
                            reporter.reportProvides()
                        }
                        NotificationPermissionType.STUDENT_COURSE, NotificationPermissionType.COURSE_LOBBY -> {
                            metricManager.reporter.reportCourseNotificationAccepted()
                        }
                    }
                    prefs.setAskAgain(false)
                }
                AssignedFragmentNotificationFeature.NotificationPermissionResult.REJECTED -> {
                    prefs.setAskAgain(false)
                }
                AssignedFragmentNotificationFeature.NotificationPermissionResult.ASK_LATER -> {
                    prefs.setAskAgain(true)
                    prefs.setLastAsked(clock.now())
                }
            }
        }
    }
}
