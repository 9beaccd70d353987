/*
 * Static factories for TriggerInfo values backed by TriggersValue. ofDefaults supplies an empty
 * trigger category list and delegates to of, which passes every argument through in order. The
 * package-private constructor keeps subclasses inside this package.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class Triggers implements TriggerInfo {

  Triggers() {}

  public static TriggerInfo ofDefaults(
      long expireAt, long suppressedUntil, AttributeMap templateCategories, long priority) {

    return of(
        expireAt,
        suppressedUntil,
        templateCategories,
        priority,
        Collections.emptyList()
    );
  }

  public static TriggerInfo of(
      long expireAt,
      long suppressedUntil,
      AttributeMap templateCategories,
      long priority,
      List<TriggerCategory> triggersTemplateCategory) {

    return new TriggersValue(
        expireAt,
        suppressedUntil,
        templateCategories,
        priority,
        triggersTemplateCategory);
  }
}
