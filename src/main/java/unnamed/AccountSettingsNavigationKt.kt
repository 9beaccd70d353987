/*
 * Builds the account-settings navigation graph, starting at "main", where every destination is
 * handed the same AccountSettingsState. Most routes are fixed names for single screens. The
 * "web/{url}?title={title}" route shows a page in WebScreen. Callers should build that route with
 * buildWebRoute, which encodes the url into one path segment and passes the title as a string
 * resource id in an int query argument.
 */
package unnamed

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import com.belrelor.android.app.preferences.AccountSettingsState
import java.net.URLDecoder
import java.net.URLEncoder

fun NavController.accountSettingsNavigation(component: AccountSettingsState): NavGraph {
    return createGraph(startDestination = "main") {
        composable("main") { PreferencesScreen(component) }

        composable("firstName") { FirstNameScreen(component) }
        composable("lastName") { LastNameScreen(component) }
        composable("organization") { OrganizationScreen(component) }
        composable("studentId") { StudentIdScreen(component) }
        composable("password") { PasswordScreen(component) }
        composable("resetPassword") { ResetPasswordScreen(component) }
        composable("resetPasswordComplete") { ResetPasswordCompleteScreen(component) }

        composable(
            route = "web/{url}?title={title}",
            arguments = listOf(
                navArgument("url") { type = NavType.StringType },
                navArgument("title") { type = NavType.IntType }
            )
        ) { entry ->
            val url = entry.arguments?.getString("url")?.let {
                // The url segment was encoded by buildWebRoute and is already decoded by the
                // navigation library when it arrives here.
                it
            }

            // If the title query is missing, getInt returns the terms-of-service string id, so the
            // screen still gets a valid resource for stringResource.
            val title = entry.arguments!!.getInt("title", StringIds.root_preferences_terms_of_service)

            WebScreen(
                accountSettingsState = component,
                title = stringResource(title),
                url = url ?: "https://legal.example/terms-of-service/"
            )
        }
    }
}

fun buildWebRoute(url: String, @StringRes title: Int): String {
    return buildString {
        append("web/")
        append(Uri.encode(url))
        append("?title=")
        append(title)
    }
}
