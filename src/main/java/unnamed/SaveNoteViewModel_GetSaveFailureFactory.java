/*
 * Dagger provider that returns the view model's save-failure Requester, throwing if getSaveFailure
 * returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class SaveNoteViewModel_GetSaveFailureFactory implements Factory<Requester<Unit, Object>> {
  public static Requester<Unit, Object> provide(SaveNoteViewModel saveNoteViewModel) {
    return Preconditions.checkNotNullFromProvides(saveNoteViewModel.getSaveFailure());
  }
}
