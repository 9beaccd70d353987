package unnamed

/**
 * [StateHolder] whose default value is `false`.
 */
internal val defaultFlag: StateHolder<Boolean> = createLazyHolder {
    false
}
