package unnamed

import androidx.navigation.NavArgument

/**
 * Keeps keys whose value is neither nullable nor has a default and that isArgumentMissing
 * accepts. A null value * throws NullPointerException.
 */
fun Map<String, NavArgument?>.findMissingArguments(
    isArgumentMissing: (key: String) -> Boolean
) = filter { !it.value?.isNullable!! && !it.value!!.isDefaultValuePresent }
    .filter { isArgumentMissing(it.key) }
    .map { it.key }
