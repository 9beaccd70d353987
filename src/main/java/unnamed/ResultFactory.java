package unnamed;

public final class ResultFactory implements KA0<Result> {
  private final ResultModule module;

  private final rf2<Lt2> dependencyProvider;

  public ResultFactory(ResultModule module, rf2<Lt2> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Result get() {
    // Each get asks the provider for the dependency again, and this factory keeps no result
    // between calls.
    return provideResult(module, dependencyProvider.get());
  }

  public static ResultFactory create(ResultModule module, rf2<Lt2> dependencyProvider) {
    return new ResultFactory(module, dependencyProvider);
  }

  public static Result provideResult(ResultModule instance, Lt2 dependency) {
    return S92.f(instance.provideResult(dependency));
  }
}
