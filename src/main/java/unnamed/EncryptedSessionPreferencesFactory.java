/*
 * Makes the module's encrypted session preferences available as an injectable factory. Each get()
 * pulls the context, metric reporter and master key from their providers and hands them to the
 * static provideSharedPreferences, which calls the module and checks the result. create and the
 * constructor only store the four inputs, so nothing is built until get() runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.MasterKey;
import javax.inject.Provider;

/**
 * Provider of the session SharedPreferences returned by the module's
 * getEncryptedSessionPreferences.
 */
public final class EncryptedSessionPreferencesFactory implements Factory<SharedPreferences> {
    /**
     * The module whose getEncryptedSessionPreferences builds the preferences; the factory only
     * forwards to it.
     */
    private final SharedPreferencesModule module;
    /**
     * This provider and the two below are not read here; they are read only inside get(), so no
     * context, reporter or key is resolved when the factory is built.
     */
    private final Provider<Context> contextProvider;
    private final Provider<MetricReporter> metricReporterProvider;
    private final Provider<MasterKey> masterKeyProvider;

    public EncryptedSessionPreferencesFactory(SharedPreferencesModule module,
                                     Provider<Context> contextProvider,
                                     Provider<MetricReporter> metricReporterProvider,
                                     Provider<MasterKey> masterKeyProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.metricReporterProvider = metricReporterProvider;
        this.masterKeyProvider = masterKeyProvider;
    }

    /**
     * A static way to build the factory that takes the same four arguments as the constructor and
     * passes them straight through.
     */
    public static EncryptedSessionPreferencesFactory create(SharedPreferencesModule module,
                                                                Provider<Context> contextProvider,
                                                                Provider<MetricReporter> metricReporterProvider,
                                                                Provider<MasterKey> masterKeyProvider) {
        return new EncryptedSessionPreferencesFactory(module, contextProvider, metricReporterProvider, masterKeyProvider);
    }

    /**
     * Passes the context, metric reporter and master key through to the module. A null result is
     * rejected by requireNonNull.
     */
    public static SharedPreferences provideSharedPreferences(SharedPreferencesModule module,
                                                             Context context,
                                                             MetricReporter metricReporter,
                                                             MasterKey masterKey) {
        // The module's result passes through checkProvided before it is returned, so both get()
        // and direct callers of this method receive the same checked value.
        return ProvisionChecks.checkProvided(
                module.getEncryptedSessionPreferences(context, metricReporter, masterKey));
    }

    @Override
    public SharedPreferences get() {
        // Resolves all three providers and asks the module again on every call.
        return provideSharedPreferences(module, contextProvider.get(), metricReporterProvider.get(), masterKeyProvider.get());
    }
}
