/*
 * Holds two shared composable lambdas, both of which render nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object CompositionSingletons {
  val lambda1: @Composable () -> Unit = {}

  val lambda2: @Composable () -> Unit = {}
}
