/*
 * Names the two kinds of force-update dialog: OS or app.
 */
package com.belrelor.android.app.force_upgrade

enum class ForceUpdateDialogType {
    OS,
    App;
}
