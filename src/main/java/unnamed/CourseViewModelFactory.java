/*
 * Builds a DownloadFeature by resolving 27 provided dependencies and handing them, together with a
 * directly held CourseDownloadStateHolder, to its createState method. The constructor only stores
 * the providers, and nothing is resolved until get. get pulls one value from every provider and
 * forwards them through the static create. create can also be called with values that are already
 * resolved, and it rejects a null result from createState.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import android.content.Context;

import com.belrelor.android.app.course_lobby.CourseData;

import java.util.List;
import java.util.Map;
import javax.inject.Provider;

import kotlin.Unit;

public final class CourseViewModelFactory implements Factory<DownloadFeature> {
    /**
     * Held as an instance rather than a Provider, so every get calls createState on this same
     * object.
     */
    private final CourseDownloadStateHolder downloadStateHolder;
    /**
     * These are event streams of CourseData or String ids for selection, cancel, delete,
     * completion and error. Each get asks these providers again, so whether streams are shared
     * between features depends on how the providers are bound.
     */
    private final Provider<MutableSharedFlow<CourseData>> downloadSelectedProvider;
    private final Provider<MutableSharedFlow<String>> downloadCancelProvider;
    private final Provider<MutableSharedFlow<String>> downloadDeleteProvider;
    private final Provider<MutableSharedFlow<CourseData>> downloadCompleteProvider;
    private final Provider<MutableSharedFlow<CourseData>> downloadErrorProvider;
    /**
     * A requester typed Unit to Boolean. The delete, low-storage and confirm requesters have the
     * same type, so swapping two of them in the constructor or in create still compiles.
     */
    private final Provider<Requester<Unit, Boolean>> cancelDownloadRequesterProvider;
    /**
     * State flows hold a current value: a list of Strings here, a CourseData-to-CourseProgress map
     * in downloadJobsProvider, and a String-to-Job map in downloadingStateProvider.
     */
    private final Provider<MutableStateFlow<List<String>>> downloadItemsProvider;
    private final Provider<MutableStateFlow<Map<CourseData, CourseProgress>>> downloadJobsProvider;
    private final Provider<MutableStateFlow<Map<String, Job>>> downloadingStateProvider;
    private final Provider<Requester<Unit, Boolean>> deleteDownloadRequesterProvider;
    /**
     * A fourth MutableSharedFlow<CourseData> stream, told apart from the selected, complete and
     * error streams only by its position in the argument lists.
     */
    private final Provider<MutableSharedFlow<CourseData>> reDownloadEventProvider;
    private final Provider<Requester<Unit, Boolean>> lowStorageRequesterProvider;
    private final Provider<Requester<Unit, Boolean>> confirmDownloadRequesterProvider;
    /**
     * The remaining providers supply services and the Android Context; each is read once per get.
     */
    private final Provider<IoDispatcher> ioDispatcherProvider;
    private final Provider<OfflineCacheManager> offlineCacheManagerProvider;
    private final Provider<FeatureFlagService> featureFlagsProvider;
    private final Provider<CoursePropertiesApi> coursePropertiesApiProvider;
    private final Provider<CourseSubscriptionApi> courseSubscriptionApiProvider;
    private final Provider<CourseApi> courseApiProvider;
    private final Provider<ContentService> contentServiceProvider;
    private final Provider<FirebaseAppManager> firebaseAppManagerProvider;
    private final Provider<ContentConverter> contentConverterProvider;
    private final Provider<ModuleItemStatusResolver> moduleItemStatusResolverProvider;
    private final Provider<FileDataFetcher> fileDataFetcherProvider;
    private final Provider<ImageManager> imageManagerProvider;
    private final Provider<MetricManager> metricManagerProvider;
    private final Provider<Context> contextProvider;

    /**
     * Only stores the providers, so building the factory resolves nothing.
     */
    public CourseViewModelFactory(CourseDownloadStateHolder downloadStateHolder, Provider<MutableSharedFlow<CourseData>> downloadSelectedProvider, Provider<MutableSharedFlow<String>> downloadCancelProvider, Provider<MutableSharedFlow<String>> downloadDeleteProvider, Provider<MutableSharedFlow<CourseData>> downloadCompleteProvider, Provider<MutableSharedFlow<CourseData>> downloadErrorProvider, Provider<Requester<Unit, Boolean>> cancelDownloadRequesterProvider, Provider<MutableStateFlow<List<String>>> downloadItemsProvider, Provider<MutableStateFlow<Map<CourseData, CourseProgress>>> downloadJobsProvider, Provider<MutableStateFlow<Map<String, Job>>> downloadingStateProvider, Provider<Requester<Unit, Boolean>> deleteDownloadRequesterProvider, Provider<MutableSharedFlow<CourseData>> reDownloadEventProvider, Provider<Requester<Unit, Boolean>> lowStorageRequesterProvider, Provider<Requester<Unit, Boolean>> confirmDownloadRequesterProvider, Provider<IoDispatcher> ioDispatcherProvider, Provider<OfflineCacheManager> offlineCacheManagerProvider, Provider<FeatureFlagService> featureFlagsProvider, Provider<CoursePropertiesApi> coursePropertiesApiProvider, Provider<CourseSubscriptionApi> courseSubscriptionApiProvider, Provider<CourseApi> courseApiProvider, Provider<ContentService> contentServiceProvider, Provider<FirebaseAppManager> firebaseAppManagerProvider, Provider<ContentConverter> contentConverterProvider, Provider<ModuleItemStatusResolver> moduleItemStatusResolverProvider, Provider<FileDataFetcher> fileDataFetcherProvider, Provider<ImageManager> imageManagerProvider, Provider<MetricManager> metricManagerProvider, Provider<Context> contextProvider) {
        this.downloadStateHolder = downloadStateHolder;
        this.downloadSelectedProvider = downloadSelectedProvider;
        this.downloadCancelProvider = downloadCancelProvider;
        this.downloadDeleteProvider = downloadDeleteProvider;
        this.downloadCompleteProvider = downloadCompleteProvider;
        this.downloadErrorProvider = downloadErrorProvider;
        this.cancelDownloadRequesterProvider = cancelDownloadRequesterProvider;
        this.downloadItemsProvider = downloadItemsProvider;
        this.downloadJobsProvider = downloadJobsProvider;
        this.downloadingStateProvider = downloadingStateProvider;
        this.deleteDownloadRequesterProvider = deleteDownloadRequesterProvider;
        this.reDownloadEventProvider = reDownloadEventProvider;
        this.lowStorageRequesterProvider = lowStorageRequesterProvider;
        this.confirmDownloadRequesterProvider = confirmDownloadRequesterProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.offlineCacheManagerProvider = offlineCacheManagerProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.coursePropertiesApiProvider = coursePropertiesApiProvider;
        this.courseSubscriptionApiProvider = courseSubscriptionApiProvider;
        this.courseApiProvider = courseApiProvider;
        this.contentServiceProvider = contentServiceProvider;
        this.firebaseAppManagerProvider = firebaseAppManagerProvider;
        this.contentConverterProvider = contentConverterProvider;
        this.moduleItemStatusResolverProvider = moduleItemStatusResolverProvider;
        this.fileDataFetcherProvider = fileDataFetcherProvider;
        this.imageManagerProvider = imageManagerProvider;
        this.metricManagerProvider = metricManagerProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Arguments go to createState in the order they arrive. Four parameters are
     * MutableSharedFlow<CourseData>, two are MutableSharedFlow<String> and four are
     * Requester<Unit, Boolean>, so position is the only thing keeping those apart.
     */
    public static DownloadFeature create(CourseDownloadStateHolder downloadStateHolder, MutableSharedFlow<CourseData> downloadSelected, MutableSharedFlow<String> downloadCancel, MutableSharedFlow<String> downloadDelete, MutableSharedFlow<CourseData> downloadComplete, MutableSharedFlow<CourseData> downloadError, Requester<Unit, Boolean> cancelDownloadRequester, MutableStateFlow<List<String>> downloadItems, MutableStateFlow<Map<CourseData, CourseProgress>> downloadJobs, MutableStateFlow<Map<String, Job>> downloadingState, Requester<Unit, Boolean> deleteDownloadRequester, MutableSharedFlow<CourseData> reDownloadEvent, Requester<Unit, Boolean> lowStorageRequester, Requester<Unit, Boolean> confirmDownloadRequester, IoDispatcher ioDispatcher, OfflineCacheManager offlineCacheManager, FeatureFlagService featureFlags, CoursePropertiesApi coursePropertiesApi, CourseSubscriptionApi courseSubscriptionApi, CourseApi courseApi, ContentService contentService, FirebaseAppManager firebaseAppManager, ContentConverter contentConverter, ModuleItemStatusResolver moduleItemStatusResolver, FileDataFetcher fileDataFetcher, ImageManager imageManager, MetricManager metricManager, Context context) {
        // checkNotNullFromProvides throws NullPointerException if createState returns null;
        // otherwise it returns that result unchanged.
        return Preconditions.checkNotNullFromProvides(
			downloadStateHolder.createState(
				downloadSelected, downloadCancel, downloadDelete, downloadComplete, downloadError,
				cancelDownloadRequester, downloadItems, downloadJobs, downloadingState,
				deleteDownloadRequester, reDownloadEvent, lowStorageRequester, confirmDownloadRequester,
				ioDispatcher, offlineCacheManager, featureFlags, coursePropertiesApi,
				courseSubscriptionApi, courseApi, contentService, firebaseAppManager, contentConverter,
				moduleItemStatusResolver, fileDataFetcher, imageManager, metricManager, context
			));
    }

    /**
     * Nothing is cached: every call resolves all providers and calls createState again.
     */
    @Override
    public DownloadFeature get() {
        // Java evaluates arguments left to right, so providers are called in the listed order. An
        // exception from one stops the rest, and createState is never reached.
        return create(downloadStateHolder, downloadSelectedProvider.get(), downloadCancelProvider.get(), downloadDeleteProvider.get(), downloadCompleteProvider.get(), downloadErrorProvider.get(), cancelDownloadRequesterProvider.get(), downloadItemsProvider.get(), downloadJobsProvider.get(), downloadingStateProvider.get(), deleteDownloadRequesterProvider.get(), reDownloadEventProvider.get(), lowStorageRequesterProvider.get(), confirmDownloadRequesterProvider.get(), ioDispatcherProvider.get(), offlineCacheManagerProvider.get(), featureFlagsProvider.get(), coursePropertiesApiProvider.get(), courseSubscriptionApiProvider.get(), courseApiProvider.get(), contentServiceProvider.get(), firebaseAppManagerProvider.get(), contentConverterProvider.get(), moduleItemStatusResolverProvider.get(), fileDataFetcherProvider.get(), imageManagerProvider.get(), metricManagerProvider.get(), contextProvider.get());
    }
}
