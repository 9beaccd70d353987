/*
 * Function type from ParsedResult to T whose static factory wraps a lambda using the private
 * unwrap helper in an OptionalProvider.
 */
package unnamed;

import java.util.function.Function;

@FunctionalInterface
public interface ParsedResultFunction<T> extends Function<ParsedResult, T> {
  private static Object unwrap(ParsedResult parsedResult) {
    return null;
  }

  static <T> OptionalProvider<T> createNullFunction() {
    return new OptionalProvider<>(parsedResult -> (T) unwrap(parsedResult));
  }
}
