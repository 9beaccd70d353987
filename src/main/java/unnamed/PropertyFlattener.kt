package unnamed

/**
 * Flattens nested property maps into one level of string values: a nested map's keys are joined
 * to their parent's with a dot ("user.id"), null values are left out, other values are written
 * with toString.
 */
object PropertyFlattener {

    fun flatten(prefix: String, properties: Map<String, Any?>, into: MutableMap<String, String>) {
        for ((key, value) in properties) {
            val name = if (prefix.isEmpty()) key else "$prefix.$key"
            when (value) {
                null -> Unit
                is Map<*, *> -> flatten(name, value.entries.associate { it.key.toString() to it.value }, into)
                else -> into[name] = value.toString()
            }
        }
    }
}
