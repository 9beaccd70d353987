package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Resolves the Context lazily, at the first get() and on every later one, not when the factory is
 * built.
 */
public final class SharedPreferencesFactory3 implements Provider2<SharedPreferences>
{
    private final SharedPreferencesModule module;
    private final Provider3<Context> contextProvider;
    
    public SharedPreferencesFactory3(final SharedPreferencesModule module, final Provider3<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }
    
    public static SharedPreferencesFactory3 create(final SharedPreferencesModule sharedPreferencesModule, final Provider3<Context> provider3) {
        return new SharedPreferencesFactory3(sharedPreferencesModule, provider3);
    }
    
    /**
     * The context is handed to the module, which picks the survey preferences file. The result is
     * passed through Preconditions.checkNotNull before anyone receives it.
     */
    public static SharedPreferences providePreferences(final SharedPreferencesModule sharedPreferencesModule, final Context context) {
        return Preconditions.checkNotNull(sharedPreferencesModule.getSurveyPreferences(context));
    }
    
    @Override
    public SharedPreferences get() {
        // The context provider is queried on each call, so a different Context could be returned
        // each time.
        return providePreferences(this.module, this.contextProvider.get());
    }
}
