/*
 * Adapts Java Consumer and Runnable to Kotlin Function1 and Function0: each wrapper runs the Java
 * callback, then returns Unit.INSTANCE, so Java code can supply Unit-returning Kotlin lambdas.
 */
package unnamed;

import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class FunctionAdapters {
  public FunctionAdapters() {
    super();
  }

  public static <T> Function1<T, Unit> toFunction1(Consumer<T> consumer) {
    return value -> {
      consumer.accept(value);
      return Unit.INSTANCE;
    };
  }

  public static Function0<Unit> toFunction0(Runnable runnable) {
    return () -> {
      runnable.run();
      return Unit.INSTANCE;
    };
  }
}
