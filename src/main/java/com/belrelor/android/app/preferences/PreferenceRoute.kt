/*
 * Gives each preferences screen a singleton object that holds its route string, so the set of
 * destinations is closed and can be matched exhaustively.
 */
package com.belrelor.android.app.preferences

import unnamed.StringIds
import unnamed.buildWebRoute as webRoute

/**
 * Navigation routes of the preferences screens.
 */
sealed class PreferenceRoute(val route: String) {
    object Main : PreferenceRoute("main")

    object FirstName : PreferenceRoute("firstName")
    object LastName : PreferenceRoute("lastName")

    object Organization : PreferenceRoute("organization")

    object StudentId : PreferenceRoute("studentId")

    object Password : PreferenceRoute("password")

    object ResetPassword : PreferenceRoute("resetPassword")

    object ResetPasswordComplete : PreferenceRoute("resetPasswordComplete")

    /**
     * This legal page, like Accessibility below, gets its route from webRoute, given a page
     * address and a string resource id, not from a plain name.
     */
    object TermsOfService :
        PreferenceRoute(
            webRoute(
                "https://belrelor.com/company/legal/top-hat-terms-service/",
                StringIds.root_preferences_terms_of_service
            )
        )

    object Accessibility : PreferenceRoute(
        webRoute(
            "https://belrelor.com/company/legal/accessibility-top-hat/",
            StringIds.root_preferences_accessibility
        )
    )

    object Notifications : PreferenceRoute("notifications")
}
