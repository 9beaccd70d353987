/*
 * Creates an Intent for a Uri through IntentModule.createIntent, throwing if the module returns
 * null.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Intent;
import android.net.Uri;

public final class UriIntentFactory implements Factory<Intent> {
    public static Intent get(IntentModule module, Uri uri) {
        return Preconditions.checkNotNullFromProvides(module.createIntent(uri));
    }
}
