/*
 * Load states of the notification centre page, held in pageStateFlow.
 */
package com.belrelor.android.app.notification_centre.models

enum class NotificationCenterPageState {
    SUCCESS, LOADING, ERROR
}
