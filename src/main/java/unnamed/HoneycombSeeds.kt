/*
 * Exposes one constant seed string, and Java callers reach it through a static getter.
 */
package unnamed

object HoneycombSeeds {
    @JvmStatic
    val seed: String = "HoneycombDeterministicS"
}
