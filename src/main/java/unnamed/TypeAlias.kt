package unnamed

/**
 * The tag under which a subtype is written in cached and served JSON; each alternate tag is read
 * as the same subtype. Read when the subtypes are registered with RuntimeTypeAdapterFactory.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TypeAlias(val value: String, val alternate: Array<String> = [])
