/*
 * Turns its name-to-value map into a list of NamedEntry pairs, one per key.
 */
package unnamed

class NamedValueMap : SerialMarker {
    private lateinit var valuesByName: Map<String, NamedValue>

    fun getEntries() = valuesByName.map { NamedEntry(it.key, it.value) }
}
