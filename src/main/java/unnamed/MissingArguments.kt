package unnamed

import androidx.navigation.b

/**
 * Keeps keys whose value fails both d() and b() and that isArgumentMissing accepts. A null value
 * throws NullPointerException.
 */
fun Map<String, b?>.findMissingArguments(
    isArgumentMissing: (key: String) -> Boolean
) = filter { !it.value?.d()!! && !it.value!!.b() }
    .filter { isArgumentMissing(it.key) }
    .map { it.key }
