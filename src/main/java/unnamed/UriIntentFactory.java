package unnamed;

import android.content.Intent;
import android.net.Uri;

public final class UriIntentFactory implements BindingFactory<Intent> {
    public static Intent get(IntentModule module, Uri uri) {
        // The module creates the intent from the uri; a null intent is rejected.
        return Preconditions.checkNotNullFromProvides(module.createIntent(uri));
    }
}
