/*
 * Provider method that returns NoteFeatures' dismiss Requester; checkNotNull throws if it is null.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class UnitFlowProvider implements Factory<Requester<Unit, Boolean>> {
  public static Requester<Unit, Boolean> provide(NoteFeatures noteFeatures) {
    return Preconditions.checkNotNull(noteFeatures.getDismissFlow());
  }
}
