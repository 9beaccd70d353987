package unnamed

import androidx.compose.runtime.Composable

/**
 * One shared instance, so every caller gets the same lambda object.
 */
object TextFieldLambdas {
  // Renders the given inner content unchanged.
  val coreTextFieldLambda: @Composable (@Composable () -> Unit) -> Unit = { content ->
    content()
  }
}
