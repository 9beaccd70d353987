/*
 * Pairs each navigation destination with the route string that identifies it.
 */
package com.belrelor.android.app.notification_centre

enum class NavRoutes(val route: String) {
    Home("home"),
    Notifications("notifications")
}
