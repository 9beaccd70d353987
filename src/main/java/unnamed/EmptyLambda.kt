/*
 * Supplies a composable that emits nothing, for slots needing an empty lambda.
 */
package unnamed

import androidx.compose.runtime.Composable

object EmptyLambda {
    @Composable
    fun Content() {
    }
}
