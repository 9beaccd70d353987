/*
 * Declares what the account settings activity reads from its state: the displayed title, shared
 * flows it collects for routes, snackbar text and finishing, plus the repository, analytics, last
 * sync time and factories it exposes. Factory.create builds one instance from a mutable title.
 */
package com.belrelor.android.app.preferences

import java.time.ZonedDateTime
import unnamed.AnalyticsLogger
import unnamed.DialogFactory
import unnamed.FeatureGroup
import unnamed.FeatureHost
import unnamed.FeatureSession
import unnamed.FieldStyleProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.MutableValue
//staged: import unnamed.NotificationFactory
import unnamed.PermissionLastAskedState
//staged: import unnamed.SwitchFactory
import unnamed.UserRepository

interface AccountSettingsState {

    val searchFactory: PermissionLastAskedState.PermissionLastAskedStateBuilder
    val title: MutableValue<String>
    val accountInfo: UserRepository
    val analytics: AnalyticsLogger
    val email: MutableSharedFlow<String>
    val accountState: MutableSharedFlow<PreferenceRoute>
    /**
     * Any emission here, whatever its Unit value, makes the activity finish.
     */
    val finishSignal: MutableSharedFlow<Unit>
    val lastSync: ZonedDateTime
    val preferenceFactory: FieldStyleProvider.Factory
    val dialogFactory: DialogFactory.Factory
    val selectionFactory: FeatureSession.Factory
    val timeFactory: FeatureHost.Factory
//staged:     val switchFactory: SwitchFactory.Factory
//staged:     val notificationFactory: NotificationFactory.Factory
    fun features(): FeatureGroup

    interface Factory {

        fun create(title: MutableValue<String>): AccountSettingsState
    }
}
