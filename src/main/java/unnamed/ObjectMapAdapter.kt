/*
 * Sets MapAdapter's type to string-keyed maps with Any values and adds nothing.
 */
package unnamed

class ObjectMapAdapter : MapAdapter<Map<String, Any>>() {
}
