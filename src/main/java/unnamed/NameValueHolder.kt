/*
 * Mutable holder for an optional name and value, with NameValuePairs state.
 */
package unnamed

class NameValueHolder {
    var name: String? = null
    var value: Any? = null

    val state = NameValuePairs()
}
