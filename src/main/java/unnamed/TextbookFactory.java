/*
 * Dependency-injection factory for a CoursesStore of Textbook. get() takes a PreferenceStore, a
 * Crashlytics instance and a Gson from their providers and hands them, through the static
 * provideTextbook, to RecentTextbooksStoreFactory.createStore. Callers that already hold these
 * values can call provideTextbook directly.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.belrelor.android.app.repository.textbooks.model.Textbook;
import javax.inject.Provider;

public final class TextbookFactory implements Factory<CoursesStore<Textbook>> {
    private final RecentTextbooksStoreFactory module;
    private final Provider<PreferenceStore> apiProvider;
    private final Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider;
    private final Provider<Gson> gsonProvider;

    public TextbookFactory(RecentTextbooksStoreFactory module, Provider<PreferenceStore> apiProvider, Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.crashlyticsProvider = crashlyticsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static TextbookFactory create(RecentTextbooksStoreFactory module, Provider<PreferenceStore> apiProvider, Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider, Provider<Gson> gsonProvider) {
        return new TextbookFactory(module, apiProvider, crashlyticsProvider, gsonProvider);
    }

    public static CoursesStore<Textbook> provideTextbook(RecentTextbooksStoreFactory module, PreferenceStore preferenceStore, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics, Gson gson) {
        // A null store from createStore fails here, at provision time, rather than reaching the
        // code that asked for it.
        return Preconditions.checkNotNullFromProvides(module.createStore(preferenceStore, crashlytics, gson));
    }

    @Override
    public CoursesStore<Textbook> get() {
        // Each call takes fresh provider values and calls createStore again, so any reuse of one
        // store must come from an outer scoped provider.
        return provideTextbook(module, apiProvider.get(), crashlyticsProvider.get(), gsonProvider.get());
    }
}
