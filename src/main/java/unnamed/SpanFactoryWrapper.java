/*
 * Package-private SpanFactory that only stores the SpanBuilderBase given at construction.
 */
package unnamed;

final class SpanFactoryWrapper implements SpanFactory {

  private final SpanBuilderBase delegate;

  SpanFactoryWrapper(SpanBuilderBase factory) {
    this.delegate = factory;
  }
}
