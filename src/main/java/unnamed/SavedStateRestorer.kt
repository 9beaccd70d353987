/*
 * A restorer, built through create, owns one StateRegistry. attach registers an OwnerRecreator and
 * the registry on the owner's lifecycle. performRestore attaches first if needed, then restores
 * from the Bundle, which is only allowed before STARTED. performSave writes the registry into the
 * given Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Attaches a [StateRegistry] to the lifecycle of its [StateRegistryOwner] and restores or saves its state.
 */
class SavedStateRestorer private constructor(private val owner: StateRegistryOwner) {
    private val registry: StateRegistry = StateRegistry()

    private var isRestored = false

    val savedStateRegistry: StateRegistry
        get() = registry

    fun attach() {
        val lifecycle = owner.lifecycle
        // Only INITIALIZED passes this check, so attaching later in the owner's lifecycle throws
        // IllegalStateException.
        if (lifecycle.b() != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during owner's initialization stage"
            )
        }
        lifecycle.a(OwnerRecreator(owner))

        registry.attach(lifecycle)
        // isRestored only marks that attach has run, which stops performRestore from attaching a
        // second time.
        isRestored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!isRestored) {
            attach()
        }
        val lifecycle = owner.lifecycle
        check(!lifecycle.b().isAtLeast(Lifecycle.State.STARTED)) {
            """performRestore cannot be called when owner is ${lifecycle.b()}""".trimMargin()
        }
        registry.restore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registry.save(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: StateRegistryOwner): SavedStateRestorer = SavedStateRestorer(owner)
    }
}
