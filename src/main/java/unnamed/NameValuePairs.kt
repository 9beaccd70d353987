/*
 * Collects name/value pairs in insertion order, keeping duplicates; iteration walks the live list.
 */
package unnamed

class NameValuePairs : Sequence<NameValuePair> {
    private val entries: ArrayList<NameValuePair> = ArrayList()

    fun add(name: String, value: Any?) {
        entries.add(NameValuePair(name, value))
    }

    override fun iterator(): Iterator<NameValuePair> {
        return entries.iterator()
    }
}
