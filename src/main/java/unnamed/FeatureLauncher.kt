package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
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

  /**
   * This cancels the scope's job, so after stop a later start launches a coroutine that never
   * runs.
   */
  override fun stop() {
    scope.coroutineContext.cancel()
  }
}
