/*
 * Lists the two answers a force-update dialog can return.
 */
package com.belrelor.android.app.force_upgrade

enum class ForceUpdateDialogResponse {
    Dismiss,
    Update
}
