/*
 * Package-private abstract class with no members, usable only as a supertype.
 */
package unnamed;

abstract class EmptyBase
{
}
