/*
 * Supplies a ScreenView by reading getView from the given holder, throwing NullPointerException if
 * that returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class DataFactory implements Factory<ScreenView> {

  public static ScreenView provide(ScreenStateHolder instance) {
    return Preconditions.checkNotNull(instance.getView());
  }
}
