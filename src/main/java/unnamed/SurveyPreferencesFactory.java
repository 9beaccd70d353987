/*
 * Supplies the survey SharedPreferences to dependency injection. get takes a Context from the
 * provider on every call and asks SharedPreferencesModule for the survey preferences for it. A
 * null result from the module is rejected with NullPointerException, so injection sites always
 * receive non-null preferences.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class SurveyPreferencesFactory implements Factory<SharedPreferences>
{
    private final SharedPreferencesModule module;
    private final Provider<Context> contextProvider;
    
    public SurveyPreferencesFactory(final SharedPreferencesModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }
    
    public static SurveyPreferencesFactory create(final SharedPreferencesModule sharedPreferencesModule, final Provider<Context> provider3) {
        return new SurveyPreferencesFactory(sharedPreferencesModule, provider3);
    }
    
    /**
     * Lets callers that hold a module and a context obtain the preferences directly, without
     * building a factory.
     */
    public static SharedPreferences providePreferences(final SharedPreferencesModule sharedPreferencesModule, final Context context) {
        return Preconditions.checkNotNull(sharedPreferencesModule.getSurveyPreferences(context));
    }
    
    @Override
    public SharedPreferences get() {
        return providePreferences(this.module, this.contextProvider.get());
    }
}
