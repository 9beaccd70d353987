package unnamed;

import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

/**
 * Each get call asks both providers for their deserializers and hands them to the module,
 * pagination metadata first and the comment list second. Nothing is cached here. create only
 * forwards its arguments to the constructor.
 */
public final class ValueFactory implements Factory<Resource<CommentsDeserializer>> {
  private final DiscussionDeserializerModule module;

  private final Provider<Resource<PaginationMetaData>> paginationMetaDataProvider;

  private final Provider<Resource<List<DiscussionResponseComment>>> commentsProvider;

  public ValueFactory(DiscussionDeserializerModule module,
      Provider<Resource<PaginationMetaData>> paginationMetaDataProvider,
      Provider<Resource<List<DiscussionResponseComment>>> commentsProvider) {
    this.module = module;
    this.paginationMetaDataProvider = paginationMetaDataProvider;
    this.commentsProvider = commentsProvider;
  }

  public static ValueFactory create(DiscussionDeserializerModule module,
      Provider<Resource<PaginationMetaData>> paginationMetaDataProvider,
      Provider<Resource<List<DiscussionResponseComment>>> commentsProvider) {
    return new ValueFactory(module, paginationMetaDataProvider, commentsProvider);
  }

  public static Resource<CommentsDeserializer> provideValue(DiscussionDeserializerModule instance,
      Resource<PaginationMetaData> paginationMetaDataDeserializer,
      Resource<List<DiscussionResponseComment>> commentListDeserializer) {
    return Preconditions.checkNotNull(instance.provideCommentsDeserializer(paginationMetaDataDeserializer, commentListDeserializer));
  }

  @Override
  public Resource<CommentsDeserializer> get() {
    return provideValue(module, paginationMetaDataProvider.get(), commentsProvider.get());
  }
}
