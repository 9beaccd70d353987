package unnamed

/**
 * Base of main-thread dispatchers. [toString] reports "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when this instance is the current main dispatcher
 * or its immediate variant.
 */
public abstract class MainDispatcherBase : IoDispatcher() {

    /**
     * Immediate variant of this dispatcher.
     */
    public abstract val immediate: MainDispatcherBase

    /**
     * Parallelism is checked before the limited dispatcher is built.
     */
    override fun D2(parallelism: Int, name: String?): IoDispatcher {
        LimitedDispatchers.checkParallelism(parallelism)
        return LimitedDispatchers.limit(this, name)
    }

    protected fun describeMainDispatcher(): String? {
        val main = ValidationDefaults.tertiary
        if (this === main) {
            return "Dispatchers.Main"
        }

        // A main dispatcher may have no immediate variant and throw here. Then only the plain main
        // name can match.
        val immediatePart = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }

        return if (this === immediatePart) "Dispatchers.Main.immediate" else null
    }

    /**
     * Instances that are neither main nor its immediate variant show the class name and hex
     * identity.
     */
    public override fun toString(): String = describeMainDispatcher()
        ?: "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexIdentity(this)}"
}
