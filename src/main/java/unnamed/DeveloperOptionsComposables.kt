/*
 * Keeps fixed composable slots for the developer settings screen: a title text, a school
 * information card and developer options given an empty lambda, created once per object.
 */
package unnamed

import androidx.compose.runtime.Composable

public object DeveloperOptionsComposables {
    private val lambda1: @Composable () -> Unit = {
        Text("Developer Settings")
    }

    private val lambda3: @Composable () -> Unit = {
        SchoolInformationCard()
    }

    private val lambda4: @Composable () -> Unit = {
        DeveloperOptions({})
    }

    public fun getLambda1(): @Composable () -> Unit {
        return lambda1
    }

    public fun getLambda3(): @Composable () -> Unit {
        return lambda3
    }
}
