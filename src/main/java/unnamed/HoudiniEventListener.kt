package unnamed

/** A live-update event handler (HoudiniEventHandler) under the name the discussion managers use. */
typealias HoudiniEventListener<T> = HoudiniEventHandler<T>
