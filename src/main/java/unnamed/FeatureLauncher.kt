package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal open class FeatureLauncher(
  private val features: FeatureGroup,
  dispatcher: CoroutineDispatcher
) : Feature {

  private val scope = CoroutineScope(dispatcher)

  override fun start() {
    scope.launch {
      features.start()
    }
  }

  /** Stops the features; a later start runs them again (a screen stops and starts its presenter as it hides and shows). */
  override fun stop() {
    scope.coroutineContext.cancelChildren()
  }
}
