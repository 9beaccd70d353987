/*
 * Three banner states; isOnline is true for None as well as Online.
 */
package com.belrelor.android.app.course.activity

enum class BannerState {
    None,
    Online,
    Offline;

    fun isNone() = this == None

    fun isOffline() = this == Offline

    fun isOnline() = !isOffline()
}
