/*
 * Injection factory for the JSON deserializer of DiscussionResponseComment lists. get() delegates
 * to the static provide(), which calls the module's provideCommentDeserializer() and passes the
 * result through ProvisionChecks.checkNotNull before returning it. The module instance is held for
 * the factory's whole life.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import java.util.List;

public final class ListProviderFactory implements Factory<JsonDeserializer<List<DiscussionResponseComment>>> {
  private final DiscussionDeserializerModule module;

  public ListProviderFactory(DiscussionDeserializerModule module) {
    this.module = module;
  }

  public static ListProviderFactory create(DiscussionDeserializerModule module) {
    return new ListProviderFactory(module);
  }

  public static JsonDeserializer<List<DiscussionResponseComment>> provide(DiscussionDeserializerModule instance) {
    return ProvisionChecks.checkNotNull(instance.provideCommentDeserializer());
  }

  @Override
  public JsonDeserializer<List<DiscussionResponseComment>> get() {
    return provide(module);
  }
}
