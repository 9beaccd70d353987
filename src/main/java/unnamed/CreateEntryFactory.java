package unnamed;

import android.app.slice.Slice;
import android.service.credentials.CreateEntry;

public final class CreateEntryFactory {
   /**
    * Builds a credential create entry directly from the given slice.
    */
   public static CreateEntry create(Slice slice) {
      return new CreateEntry(slice);
   }
}
