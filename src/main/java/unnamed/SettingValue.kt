package unnamed

/** One reader setting of a page, read and set as it changes. */
typealias SettingValue<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
