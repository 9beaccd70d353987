package unnamed;

/**
 * A placeholder class with no functionality.
 */
final class EmptyPlaceholder {
}
