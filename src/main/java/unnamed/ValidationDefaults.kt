package unnamed

import kotlinx.coroutines.Dispatchers

internal object ValidationDefaults {
	/**
	 * primary and quaternary are read once at init. secondary and tertiary are read on every
	 * access.
	 */
	@JvmStatic
	val primary: IoDispatcher = IoDispatcher.of(Dispatchers.Default)

	@JvmStatic
	val secondary: IoDispatcher
		get() = IoDispatcher.of(Dispatchers.IO)

	@JvmStatic
	val tertiary: IoDispatcher
		get() = IoDispatcher.of(Dispatchers.Main)

	@JvmStatic
	val quaternary: IoDispatcher = IoDispatcher.of(Dispatchers.Unconfined)

	/** The dispatcher for blocking work such as downloads: the I/O one. */
	@JvmStatic
	fun dispatcher(): IoDispatcher = secondary
}
