/*
 * Dagger-style factory whose get() returns the SignInStateSubject produced by the module's
 * createSlideSubject on each call; checkNotNull makes a null from the module fail here.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class FlowResultFactory implements Factory<SignInStateSubject<Presentation>> {
  private final PresentationModule dependency;

  public FlowResultFactory(PresentationModule dependency) {
    this.dependency = dependency;
  }

  public static FlowResultFactory create(PresentationModule dependency) {
    return new FlowResultFactory(dependency);
  }

  /**
   * Static form lets generated code obtain the value without a factory instance.
   */
  public static SignInStateSubject<Presentation> provideResult(PresentationModule dependency) {
    return Preconditions.checkNotNull(dependency.createSlideSubject());
  }

  @Override
  public SignInStateSubject<Presentation> get() {
    return provideResult(dependency);
  }
}
