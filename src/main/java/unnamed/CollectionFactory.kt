/*
 * Provides one shared empty array and builds GrowableList instances that hold a single element,
 * sized exactly for it.
 */
package unnamed

private val EMPTY_ARRAY: Array<Any> = arrayOf()
private val EMPTY_LIST: ObjectArraySet<*> = GrowableList<Any>(capacity = 0)

public fun emptyArray(): Array<Any> = EMPTY_ARRAY

public fun <E> singletonList(element: E): GrowableList<E> {
    val list = GrowableList<E>(1)
    list.append(element)
    return list
}
