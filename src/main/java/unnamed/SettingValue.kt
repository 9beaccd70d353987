package unnamed

/** One reader setting of a page: the changes the reader makes to it. */
typealias SettingValue<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>
