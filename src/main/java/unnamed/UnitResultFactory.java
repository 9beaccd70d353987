/*
 * Dagger-style factory that supplies the NativePageViewModel's requester; get() and provideResult
 * call getRequester on every request and throw if it returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class UnitResultFactory implements Factory<Requester<Unit, Object>> {
  private final NativePageViewModel source;

  public UnitResultFactory(NativePageViewModel source) {
    this.source = source;
  }

  @Override
  public Requester<Unit, Object> get() {
    return provideResult(source);
  }

  public static UnitResultFactory create(NativePageViewModel source) {
    return new UnitResultFactory(source);
  }

  public static Requester<Unit, Object> provideResult(NativePageViewModel instance) {
    return Preconditions.checkNotNull(instance.getRequester());
  }
}
