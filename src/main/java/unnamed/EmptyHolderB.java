/*
 * Package-private final class with no fields or methods declared.
 */
package unnamed;

final class EmptyHolderB {
}
