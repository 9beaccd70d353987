/*
 * Holds the shared context key under which an AttributeMap2 baggage value is stored.
 */
package unnamed;

class BaggageKeys {
  static final ContextKey<AttributeMap2> BAGGAGE_KEY =
      ContextKey.create("opentelemetry-baggage-key");
}
