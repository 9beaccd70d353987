/*
 * Passes the builder block unchanged to androidx.navigation.navOptions and returns its NavOptions.
 */
package unnamed

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder

fun navOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
    return androidx.navigation.navOptions(optionsBuilder)
}
