/*
 * Supplies a JsonDeserializer for CommentsDeserializer to dependency injection. Each get call
 * pulls one pagination metadata deserializer and one comment-list deserializer from their
 * providers and passes both, in that order, to the module's provideCommentsDeserializer through
 * the static provideValue. The constructor and create only store the module and the two providers.
 */
package unnamed;

import com.google.gson.JsonDeserializer;
import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

public final class ValueFactory implements Factory<JsonDeserializer<CommentsDeserializer>> {
  private final DiscussionDeserializerModule module;

  private final Provider<JsonDeserializer<PaginationMetaData>> paginationMetaDataProvider;

  private final Provider<JsonDeserializer<List<DiscussionResponseComment>>> commentsProvider;

  public ValueFactory(DiscussionDeserializerModule module,
      Provider<JsonDeserializer<PaginationMetaData>> paginationMetaDataProvider,
      Provider<JsonDeserializer<List<DiscussionResponseComment>>> commentsProvider) {
    this.module = module;
    this.paginationMetaDataProvider = paginationMetaDataProvider;
    this.commentsProvider = commentsProvider;
  }

  public static ValueFactory create(DiscussionDeserializerModule module,
      Provider<JsonDeserializer<PaginationMetaData>> paginationMetaDataProvider,
      Provider<JsonDeserializer<List<DiscussionResponseComment>>> commentsProvider) {
    return new ValueFactory(module, paginationMetaDataProvider, commentsProvider);
  }

  public static JsonDeserializer<CommentsDeserializer> provideValue(DiscussionDeserializerModule instance,
      JsonDeserializer<PaginationMetaData> paginationMetaDataDeserializer,
      JsonDeserializer<List<DiscussionResponseComment>> commentListDeserializer) {
    // checkNotNull throws NullPointerException when the module returns null, so get never hands
    // out a null deserializer.
    return Preconditions.checkNotNull(instance.provideCommentsDeserializer(paginationMetaDataDeserializer, commentListDeserializer));
  }

  @Override
  public JsonDeserializer<CommentsDeserializer> get() {
    // Both providers are queried on every call, so whether the inner deserializers are shared
    // depends on what the providers return.
    return provideValue(module, paginationMetaDataProvider.get(), commentsProvider.get());
  }
}
