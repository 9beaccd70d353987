/*
 * Empty abstract base type that only package classes can extend.
 */
package unnamed;

abstract class BaseMarker
{
  BaseMarker()
  {
  }
}
