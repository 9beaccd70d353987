/*
 * Base operator that is a Source of R built over an upstream Source of T.
 */
package unnamed;

abstract class UpstreamOperator<T, R> extends Source<R> {

  protected final Source<T> source;

  UpstreamOperator(Source<T> source) {
    this.source = NumberComparator.requireNonNull(source, "source is null");
  }
}
