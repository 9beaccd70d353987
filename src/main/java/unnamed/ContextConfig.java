/*
 * Abstract holder of an Android Context, a primary and a secondary RepositoryService, and a name;
 * create returns the DefaultContextConfig implementation.
 */
package unnamed;

import android.content.Context;

public abstract class ContextConfig {
    public static ContextConfig create(Context applicationContext, RepositoryService remoteRepositoryService,
            RepositoryService localRepositoryService, String preferencesCollectionName) {
        // All four arguments go straight to the DefaultContextConfig constructor, in the same
        // order.
        return new DefaultContextConfig(applicationContext, remoteRepositoryService,
                localRepositoryService, preferencesCollectionName);
    }

    public abstract Context getContext();

    public abstract RepositoryService getPrimary();

    public abstract RepositoryService getSecondary();

    public abstract String getName();
}
