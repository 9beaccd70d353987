/*
 * Reacts to each signal to show the notification prompt by choosing one of three paths: skip
 * prompting and go straight to push login, ask the system for the permission, or show the in-app
 * dialog. flatMapLatest drops the path still running for an earlier signal when a newer one
 * arrives. Every answer ends in handlePermissionResult, which stores in prefs whether to ask again
 * and, on accept or reject, signals push login. start suspends for as long as the signal flow is
 * collected, so it needs its own coroutine.
 */
package com.belrelor.android.app.assigned_screenv2

import android.app.NotificationManager
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import unnamed.AskAgainStore
import unnamed.FeatureFlagProvider
import unnamed.MetricManager
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.NotificationPermissionHelper
import unnamed.Requester
import unnamed.SuspendingStartable

class AssignedFragmentNotificationFeature(
    private val rationale: NotificationPermissionHelper,
    private val features: FeatureFlagProvider,
    private val notificationManager: NotificationManager,
    private val prefs: AskAgainStore,
    private val metricManager: MetricManager,
    private val onShowNotificationPermissionDialog: MutableSharedFlow<Any?>,
    private val requestNotificationPermission: MutableSharedFlow<Any?>,
    private val onNotificationPermissionResult: MutableSharedFlow<Boolean>,
    private val dialog: Requester<Boolean, NotificationPermissionResult>,
    private val onTriggerPushLogin: MutableSharedFlow<Any?>,
) : SuspendingStartable {
    /** The in-app prompt being shown, if any; answering it ends the request. */
    val permissionResult: StateFlow<Requester.Request<Boolean, NotificationPermissionResult>?>
        get() = dialog.requests

    enum class NotificationPermissionResult {
        ACCEPTED, REJECTED, ASK_LATER
    }

    override suspend fun start() {
        onShowNotificationPermissionDialog.flatMapLatest {
            when {
                // If any of the three checks in shouldShowPermissionPrompt fails, no prompt is
                // shown, and the empty flow means this signal produces nothing further.
                !shouldShowPermissionPrompt() -> {
                    onTriggerPushLogin.tryEmit(Unit)
                    emptyFlow()
                }
                // Without a rationale to show, the system request comes first; with one, the else
                // branch shows the in-app dialog first.
                !rationale.shouldShowNotificationRationale() -> {
                    // Ask the system for the permission and handle only its first answer
                    requestNotificationPermission.emit(Unit)
                    onNotificationPermissionResult.take(1).onEach { isGranted ->
                        metricManager.reporter.reportPermissionResult(isGranted)
                        if (isGranted) {
                            handlePermissionResult(NotificationPermissionResult.ACCEPTED)
                        } else if (rationale.shouldShowNotificationRationale()) {
                            requestPermission()
                        } else {
                            handlePermissionResult(NotificationPermissionResult.REJECTED)
                        }
                    }
                }
                else -> {
                    flowOf(dialog.request(true))
                        .onEach { handlePermissionResult(it) }
                }
            }
        }.collect()
    }

    private suspend fun requestPermission() {
        handlePermissionResult(dialog.request(true))
    }

    /**
     * Accept and reject both turn off asking again and start push login; ask-later keeps asking on
     * and records that an ask happened, without starting push login.
     */
    private fun handlePermissionResult(result: NotificationPermissionResult) {
        when (result) {
            NotificationPermissionResult.ACCEPTED -> {
                prefs.setAskAgain(false)
                onTriggerPushLogin.tryEmit(Unit)
            }
            NotificationPermissionResult.REJECTED -> {
                prefs.setAskAgain(false)
                onTriggerPushLogin.tryEmit(Unit)
            }
            NotificationPermissionResult.ASK_LATER -> {
                prefs.setAskAgain(true)
                prefs.markAsked()
            }
        }
    }

    /**
     * All three must hold: the Airship flag is on, notifications are off for the app, and prefs
     * still allow a prompt; for example, notifications already enabled gives false whatever the
     * other two say.
     */
    private fun shouldShowPermissionPrompt(): Boolean {
        return features.isEnabled(FeatureFlags.enableAirship) && !notificationManager.areNotificationsEnabled() && prefs.shouldAskAgain()
    }
}
