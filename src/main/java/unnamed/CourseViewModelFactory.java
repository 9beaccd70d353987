package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import android.content.Context;

import com.belrelor.android.app.course_lobby.CourseData;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class CourseViewModelFactory implements Factory<DownloadFeature> {
    public static DownloadFeature create(CourseDownloadStateHolder downloadStateHolder, MutableSharedFlow<CourseData> downloadSelected, MutableSharedFlow<String> downloadCancel, MutableSharedFlow<String> downloadDelete, MutableSharedFlow<CourseData> downloadComplete, MutableSharedFlow<CourseData> downloadError, Requester<Unit, Boolean> cancelDownloadRequester, MutableStateFlow<List<String>> downloadItems, MutableStateFlow<Map<CourseData, CardStyle>> downloadJobs, MutableStateFlow<Map<String, Job>> downloadingState, Requester<Unit, Boolean> deleteDownloadRequester, MutableSharedFlow<CourseData> reDownloadEvent, Requester<Unit, Boolean> lowStorageRequester, Requester<Unit, Boolean> confirmDownloadRequester, IoDispatcher ioDispatcher, OfflineCacheManager offlineCacheManager, FeatureFlagService featureFlags, CoursePropertiesApi coursePropertiesApi, CourseSubscriptionApi courseSubscriptionApi, CourseApi courseApi, ContentService contentService, FirebaseAppManager firebaseAppManager, ContentConverter contentConverter, ModuleItemStatusResolver moduleItemStatusResolver, FileDataFetcher fileDataFetcher, ImageManager imageManager, MetricManager metricManager, Context context) {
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
}
