package unnamed

internal object ValidationDefaults {
	/**
	 * primary and quaternary are read once at init. secondary and tertiary are read on every
	 * access.
	 */
	@JvmStatic
	val primary: IoDispatcher = SharedPoolDispatcher.instance

	@JvmStatic
	val secondary: IoDispatcher
		get() = BlockingPoolDispatcher.instance

	@JvmStatic
	val tertiary: MainDispatcherBase
		get() = MainDispatcherHolder.dispatcher

	@JvmStatic
	val quaternary: IoDispatcher = DirectDispatcher.instance
}
