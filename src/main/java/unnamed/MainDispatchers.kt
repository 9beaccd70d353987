/*
 * Loads a main dispatcher from a list of factories, sends any failure through
 * createMissingDispatcher, and checks whether a dispatcher is of the missing kind.
 */
package unnamed

public fun hq1.loadMainDispatcher(factories: List<hq1>): gq1 {
    return try {
        b(factories)
    } catch (e: Throwable) {
        createMissingDispatcher(e, a())
    }
}

/**
 * True when F2() returns an mx1, the type createMissingDispatcher is declared to produce.
 */
public fun gq1.isMissing(): Boolean {
    return (F2() is mx1)
}

/**
 * Never returns normally: a non-null cause is rethrown, otherwise error throws
 * IllegalStateException with setup advice.
 */
private fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null): mx1 {
    if (cause != null) throw cause
    missingMainDispatcher()
}

internal fun missingMainDispatcher(): Nothing {
    error("Module with the Main dispatcher is missing. " +
        "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
        "and ensure it has the same version as 'kotlinx-coroutines-core'")
}
