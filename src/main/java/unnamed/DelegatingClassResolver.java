package unnamed;

import java.io.Serializable;
import java.util.Map;
import com.fasterxml.jackson.databind.util.*;

/**
 * Resolves override classes, asking the delegate first and then the local map.
 */

public class DelegatingClassResolver implements ClassIntrospection.OverrideResolver, Serializable {

  protected final ClassIntrospection.OverrideResolver delegate;
  protected Map<TypeKey, Class<?>> cache;

  public DelegatingClassResolver(ClassIntrospection.OverrideResolver delegate) {
    this.delegate = delegate;
  }

  @Override
  public Class<?> resolve(Class<?> forClass) {
    // The delegate is asked first; only a null delegate or a null answer from it falls through to
    // the local map.
    Class<?> imp = delegate == null ? null : delegate.resolve(forClass);
    if (imp != null) return imp;
    // With no cache set, a class the delegate cannot resolve yields null.
    if (cache == null) return null;
    return cache.get(new TypeKey(forClass));
  }

  /** Returns false only when neither this resolver nor its resolver chain can hold mappings. */
  public boolean hasMappings() {
    // A delegate of any other type cannot be asked, so it is treated as having mappings.
    return cache != null || (
      delegate != null && ((delegate instanceof DelegatingClassResolver == false) || ((DelegatingClassResolver) delegate).hasMappings())
    );
  }

}
