/*
 * Factory that supplies a RandomSource from a NetworkModule2, calling provideRandomSource on each
 * get() and rejecting a null result.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ViewModelServiceFactory implements Factory<RandomSource> {
  private final NetworkModule2 viewModel;

  public ViewModelServiceFactory(NetworkModule2 viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public RandomSource get() {
    return provideInstance(viewModel);
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static ViewModelServiceFactory create(NetworkModule2 viewModel) {
    return new ViewModelServiceFactory(viewModel);
  }

  public static RandomSource provideInstance(NetworkModule2 viewModel) {
    return Preconditions.checkNotNull(viewModel.provideRandomSource());
  }
}
