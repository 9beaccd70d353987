package unnamed

/**
 * Implementations supply the work that runs when execute is called.
 */
interface Resettable {
  /**
   * Executes this resettable.
   */
  fun execute()
}
