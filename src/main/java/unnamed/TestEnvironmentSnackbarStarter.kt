/*
 * When started, emits the development manager's server base URL to the snackbar flow if a server
 * address is set. Otherwise it emits nothing.
 */
package unnamed

import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.flow.MutableSharedFlow

class TestEnvironmentSnackbarStarter(
    private val developmentManager: DevelopmentManager,
    private val showTestEnvironmentSnackbar: MutableSharedFlow<String>
) : SuspendingStartable {
    override suspend fun start() {
        developmentManager.serverAddress?.let { serverAddress: ServerAddress ->
            showTestEnvironmentSnackbar.emit(serverAddress.baseUrl)
        }
    }
}
