/*
 * Top-level helpers that return empty immutable map, list and set instances from their
 * implementation types.
 */
package unnamed

fun <K, V : Any> emptyImmutableMap(): ImmutableMap<K, V> =
    ImmutableMapImpl.empty()

fun <E : Any> emptyImmutableList(): ImmutableList<E> =
    emptyImmutableListImpl()

fun <E : Any> emptyImmutableSet(): ImmutableSet<E> =
    ImmutableSetImpl.empty()
