/*
 * Lists the three pages a notification permission flow can show.
 */
package com.belrelor.android.app.assigned_screenv2.notifications

enum class NotificationPermissionPage {
    MAIN,
    ACKNOWLEDGE_REJECT,
    ACKNOWLEDGE_ASK_ME_LATER
}
