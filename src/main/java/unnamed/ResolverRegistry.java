/*
 * One process-wide instance holds the current Resolver in an AtomicReference. getResolver reads it
 * without locking and, while it is empty, substitutes the shared NoOpResolver, which answers every
 * request with ResolutionConstants.DEFAULT_RESOLUTION.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Global holder of the current {@link Resolver}, falling back to a no-op resolver. */
public final class ResolverRegistry {

  private static final ResolverRegistry INSTANCE = new ResolverRegistry();

  private static final NoOpResolver defaultResolver = new NoOpResolver();
  private final AtomicReference<Resolver> resolver = new AtomicReference<>();

  public static ResolverRegistry getInstance() {
    return INSTANCE;
  }

  public Resolver getResolver() {
    final Resolver result = resolver.get();
    return result == null ? defaultResolver : result;
  }

  private static class NoOpResolver implements Resolver {
    @Override
    public Resolution resolve(ResolverRequest request, String key, String fallback) {
      // Ignores the request, the key and the fallback.
      return ResolutionConstants.DEFAULT_RESOLUTION;
    }
  }
}
