package unnamed;

import java.util.List;

public final class ListProviderFactory implements Factory<Resource<List<DiscussionResponseComment>>> {
  private final DiscussionDeserializerModule module;

  public ListProviderFactory(DiscussionDeserializerModule module) {
    this.module = module;
  }

  public static ListProviderFactory create(DiscussionDeserializerModule module) {
    return new ListProviderFactory(module);
  }

  /**
   * The module alone supplies the comment deserializer, and no other dependency is needed.
   */
  public static Resource<List<DiscussionResponseComment>> provide(DiscussionDeserializerModule instance) {
    return ProvisionChecks.checkNotNull(instance.provideCommentDeserializer());
  }

  @Override
  public Resource<List<DiscussionResponseComment>> get() {
    // Calls the module again on every get().
    return provide(module);
  }
}
