package unnamed;

/**
 * Placeholder class with no functionality.
 */
final class EmptyPlaceholderTwo {
}
