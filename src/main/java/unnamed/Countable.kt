/*
 * Fun interface reporting an integer count, implementable by a lambda.
 */
package unnamed

public fun interface Countable {
    public fun count(): Int
}
