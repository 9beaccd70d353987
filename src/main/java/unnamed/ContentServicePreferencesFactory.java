/*
 * Supplies the content service's SharedPreferences through Dagger. get takes a Context from the
 * provider on each call and hands it, with the module, to provide. provide asks the module for the
 * preferences and fails on a null result instead of injecting it.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class ContentServicePreferencesFactory implements Factory<SharedPreferences> {
    /**
     * appProvider supplies the Context, and contextProvider holds the module itself.
     */
    private final Provider<Context> appProvider;
    private final SharedPreferencesModule contextProvider;

    public ContentServicePreferencesFactory(SharedPreferencesModule sharedPreferencesModule, Provider<Context> provider3) {
        this.contextProvider = sharedPreferencesModule;
        this.appProvider = provider3;
    }

    public static ContentServicePreferencesFactory create(SharedPreferencesModule sharedPreferencesModule, Provider<Context> provider3) {
        return new ContentServicePreferencesFactory(sharedPreferencesModule, provider3);
    }

    public static SharedPreferences provide(SharedPreferencesModule sharedPreferencesModule, Context context) {
        return Preconditions.checkNotNullFromProvides(sharedPreferencesModule.getContentServicePreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provide(this.contextProvider, this.appProvider.get());
    }
}
