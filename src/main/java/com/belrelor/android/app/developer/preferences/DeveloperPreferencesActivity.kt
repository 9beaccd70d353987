/*
 * Hosts a QA-only developer preferences screen. On creation it injects its dependencies and closes
 * itself unless the development manager reports QA mode; otherwise it shows the developer
 * preferences fragment. The fragment calls back through the listener and callback interfaces this
 * activity implements. Each callback either starts a separate debug activity, opens the message
 * center or logs an analytics event, and none of them share state.
 */
package com.belrelor.android.app.developer.preferences

import android.content.Intent
import android.os.Bundle

import com.belrelor.android.app.BasePreferencesActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.attendance.secure.BluetoothTestActivity
import com.belrelor.android.app.developer.preferences.notification_permission.NotificationPermissionFlagActivity
import com.belrelor.android.app.developer.preferences.whatsnew.WhatsNewResetActivity
import com.belrelor.android.app.outage.PlannedMaintenanceActivity
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import com.urbanairship.messagecenter.MessageCenter

import java.time.ZonedDateTime

import javax.inject.Inject

import unnamed.Analytics
import unnamed.DevelopmentManager

/**
 * An Activity to display debug and QA Developer-related preferences
 */
class DeveloperPreferencesActivity :
    BasePreferencesActivity<DeveloperPreferencesFragment>(),
    DeveloperPreferencesFragment.WhatsNewListener,
    DeveloperPreferencesFragment.NotificationPermissionListener,
    DeveloperPreferencesFragment.AppImagesCallback,
    DeveloperPreferencesFragment.AppColorsCallback,
    DeveloperPreferencesFragment.ColorListListener,
    DeveloperPreferencesFragment.NotificationPermissionCallback,
    DeveloperPreferencesFragment.BluetoothTestListener,
    DeveloperPreferencesFragment.BluetoothTestingCallback {

    @Inject
    lateinit var developmentManager: DevelopmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so developmentManager is set before it is read below; reading an
        // unset lateinit property throws UninitializedPropertyAccessException.
        THApplication.instance().appComponent.inject(this)

        super.onCreate(savedInstanceState)

        // Outside QA the activity finishes without showing a fragment; the return stops
        // showPreferenceFragment from running after finish().
        if (!developmentManager.isInQA) {
            finish()
            return
        }

        showPreferenceFragment(DeveloperPreferencesFragment.newInstance())
    }

    override fun onBluetoothTestingClicked() {
        startActivity(Intent(this, BluetoothTestActivity::class.java))
    }

    override fun onDebugMessageCenterClicked() {
        MessageCenter.shared().showMessageCenter()
    }

    override fun onNotificationPermissionClicked() {
        startActivity(
            Intent(this, NotificationPermissionFlagActivity::class.java)
        )
    }

    override fun onAppImagesClicked() {
        startActivity(Intent(this, ImageGalleryActivity::class.java))
    }

    override fun onAppColorsClicked() {
        startActivity(Intent(this, ColorListActivity::class.java))
    }

    /**
     * Passes a window from now to one minute later, for example 10:00 to 10:01 in the device zone,
     * under the planned_maintenance extra; the two now() calls are separate, so the end can fall
     * slightly more than a minute after the start.
     */
    override fun onPlannedMaintenanceClicked() {
        startActivity(
            Intent(this, PlannedMaintenanceActivity::class.java).putExtra(
                "planned_maintenance",
                PlannedMaintenanceWindow(ZonedDateTime.now(), ZonedDateTime.now().plusMinutes(1))
            )
        )
    }

    override fun onWhatsNewResetRequested() {
        startActivity(Intent(this, WhatsNewResetActivity::class.java))
    }

    /**
     * Opens CurrentLDFlagsActivity; the color list itself is opened by onAppColorsClicked.
     */
    override fun onColorListClicked() {
        startActivity(Intent(this, CurrentLDFlagsActivity::class.java))
    }

    override fun onPreferenceCenterClicked() {
        // Only logs a fixed event name and opens no screen.
        Analytics.shared().logPreferenceCenterEvent("preference_center_android")
    }
}
