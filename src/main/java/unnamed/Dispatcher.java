package unnamed;

/**
 * Hands the secure test's lockdown monitor's state changes to the main thread, in the order they
 * were posted.
 */
public class Dispatcher extends EventBuffer {
}
