package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory5 implements Provider2<SharedPreferences> {
    private final Provider3<Context> appProvider;
    private final SharedPreferencesModule contextProvider;

    public SharedPreferencesFactory5(SharedPreferencesModule sharedPreferencesModule, Provider3<Context> provider3) {
        this.contextProvider = sharedPreferencesModule;
        this.appProvider = provider3;
    }

    public static SharedPreferencesFactory5 create(SharedPreferencesModule sharedPreferencesModule, Provider3<Context> provider3) {
        return new SharedPreferencesFactory5(sharedPreferencesModule, provider3);
    }

    public static SharedPreferences provide(SharedPreferencesModule sharedPreferencesModule, Context context) {
        return Preconditions.checkNotNullFromProvides(sharedPreferencesModule.getContentServicePreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provide(this.contextProvider, this.appProvider.get());
    }
}
