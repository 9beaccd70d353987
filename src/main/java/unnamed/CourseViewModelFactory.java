package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;

import com.belrelor.android.app.course_lobby.CourseData;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class CourseViewModelFactory implements Provider2<DownloadFeature> {
    public static DownloadFeature create(CourseDownloadStateHolder downloadStateHolder, MutableEventFlow<CourseData> downloadSelected, MutableEventFlow<String> downloadCancel, MutableEventFlow<String> downloadDelete, MutableEventFlow<CourseData> downloadComplete, MutableEventFlow<CourseData> downloadError, Requester<Unit, Boolean> cancelDownloadRequester, MutableValue2<List<String>> downloadItems, MutableValue2<Map<CourseData, CardStyle>> downloadJobs, MutableValue2<Map<String, Job>> downloadingState, Requester<Unit, Boolean> deleteDownloadRequester, MutableEventFlow<CourseData> reDownloadEvent, Requester<Unit, Boolean> lowStorageRequester, Requester<Unit, Boolean> confirmDownloadRequester, IoDispatcher ioDispatcher, OfflineCacheManager offlineCacheManager, FeatureFlags2 featureFlags, CoursePropertiesApi coursePropertiesApi, CourseSubscriptionApi courseSubscriptionApi, CourseApi courseApi, ContentService contentService, FirebaseAppManager firebaseAppManager, ContentConverter contentConverter, ModuleItemStatusResolver moduleItemStatusResolver, FileDataFetcher fileDataFetcher, ImageManager imageManager, MetricManager metricManager, Context context) {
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
