package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.belrelor.android.app.repository.textbooks.model.Textbook;

/**
 * Each get() calls createStore again with dependencies fetched fresh from the providers; this
 * class caches nothing.
 */
public final class TextbookFactory implements Factory<CoursesStore<Textbook>> {
    private final RecentTextbooksStoreFactory module;
    private final Provider3<PreferenceStore> apiProvider;
    private final Provider3<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider;
    private final Provider3<Gson> gsonProvider;

    public TextbookFactory(RecentTextbooksStoreFactory module, Provider3<PreferenceStore> apiProvider, Provider3<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider, Provider3<Gson> gsonProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.crashlyticsProvider = crashlyticsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static TextbookFactory create(RecentTextbooksStoreFactory module, Provider3<PreferenceStore> apiProvider, Provider3<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider, Provider3<Gson> gsonProvider) {
        return new TextbookFactory(module, apiProvider, crashlyticsProvider, gsonProvider);
    }

    /**
     * Static form takes resolved dependencies, so it can be called without building the factory.
     */
    public static CoursesStore<Textbook> provideTextbook(RecentTextbooksStoreFactory module, PreferenceStore preferenceStore, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics, Gson gson) {
        return Preconditions.checkNotNullFromProvides(module.createStore(preferenceStore, crashlytics, gson));
    }

    @Override
    public CoursesStore<Textbook> get() {
        // Providers are resolved in argument order on every call.
        return provideTextbook(module, apiProvider.get(), crashlyticsProvider.get(), gsonProvider.get());
    }
}
