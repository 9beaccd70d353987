/*
 * Exposes a measurement manager's calls as methods that return futures. Callers get an instance
 * only through create, which returns null when MeasurementManager2.create yields none and
 * otherwise wraps the manager in the private implementation. Every implementation method starts
 * its manager call with CoroutineLauncher.async, in a scope built from ValidationDefaults.primary.
 * It then returns that result converted by asListenableFuture.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.InputEvent

abstract class MeasurementFacade {
    abstract fun getMeasurementApiStatus(): ResultFuture<Int>
    abstract fun registerTrigger(trigger: Uri): ResultFuture<Unit>

    /**
     * Each method builds a new scope for every call, and the instance stores no scope.
     */
    private class MeasurementFacadeImpl constructor(
        private val measurementManager: MeasurementManager2
    ) : MeasurementFacade() {
        // The future completes with the Int that the manager reports as its API status.
        override fun getMeasurementApiStatus(): ResultFuture<Int> {
            val result = CoroutineLauncher.async(
                CoroutineScopes.create(ValidationDefaults.primary)
            ) {
                measurementManager.getMeasurementApiStatus()
            }
            return result.asListenableFuture()
        }

        override fun registerTrigger(trigger: Uri): ResultFuture<Unit> {
            val result = CoroutineLauncher.async(
                CoroutineScopes.create(ValidationDefaults.primary)
            ) {
                measurementManager.registerTrigger(trigger)
            }
            return result.asListenableFuture()
        }

        fun deleteRegistrations(deletionRequest: DeletionRequest): ResultFuture<Unit> {
            val result = CoroutineLauncher.async(
                CoroutineScopes.create(ValidationDefaults.primary)
            ) {
                measurementManager.deleteRegistrations(deletionRequest)
            }
            return result.asListenableFuture()
        }

        fun registerWebSource(request: WebSourceRegistrationRequest): ResultFuture<Unit> {
            val result = CoroutineLauncher.async(
                CoroutineScopes.create(ValidationDefaults.primary)
            ) {
                measurementManager.registerWebSource(request)
            }
            return result.asListenableFuture()
        }

        // inputEvent may be null, and it is passed to the manager as given.
        fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ResultFuture<Unit> {
            val result = CoroutineLauncher.async(
                CoroutineScopes.create(ValidationDefaults.primary)
            ) {
                measurementManager.registerSource(attributionSource, inputEvent)
            }
            return result.asListenableFuture()
        }

        fun registerWebTrigger(request: WebTriggerRegistrationRequest): ResultFuture<Unit> {
            val result = CoroutineLauncher.async(CoroutineScopes.create(ValidationDefaults.primary)) {
                measurementManager.registerWebTrigger(request)
            }
            return result.asListenableFuture()
        }

        // The method is named registerAppRequest here, but it forwards to the manager's
        // registerAppSource.
        fun registerAppRequest(request: AppSourceRegistrationRequest): ResultFuture<Unit> {
            val result = CoroutineLauncher.async(CoroutineScopes.create(ValidationDefaults.primary)) {
                measurementManager.registerAppSource(request)
            }
            return result.asListenableFuture()
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): MeasurementFacade? {
            // A null manager skips the let block, so the caller gets null instead of a facade.
            return MeasurementManager2.create(context)?.let {
                MeasurementFacadeImpl(it)
            }
        }
    }
}
