/*
 * Resolver holding a string cache and a provider of string lists. The second constructor builds
 * that provider as a StringLoader from a resource loader and a fallback, passing an empty
 * StringList as its third argument.
 */
package unnamed;

public final class StringListProvider implements StringResolver {
  private final StringCache cache;
  private final StringProvider<StringList<String>> stringsProvider;

  public StringListProvider(StringCache cache, StringProvider<StringList<String>> stringsProvider) {
    this.cache = cache;
    this.stringsProvider = stringsProvider;
  }

  public StringListProvider(StringCache cache, ResourceLoader2 resourceLoader,
      ResourceFallback fallback) {
    this(
        cache,
        new StringLoader(
            resourceLoader,
            fallback,
            StringList.empty())
    );
  }

}
