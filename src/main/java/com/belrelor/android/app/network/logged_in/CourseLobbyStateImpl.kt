package com.belrelor.android.app.network.logged_in

import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.course.subscription.network.deserializers.CourseSubscriptionDeserializer
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.download.DownloadForegroundService
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.MutableSharedFlow
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ClientException
import unnamed.CourseDownload
import unnamed.CourseDownloadStateHolder
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseLobbyState
import unnamed.CoursePropertiesDownload
import unnamed.CoursePropertiesRemote
import unnamed.CourseSubscription
import unnamed.CourseSubscriptionApi
import unnamed.CourseSubscriptionDownload
import unnamed.DownloadFeature
import unnamed.FirestoreContentConverter
import unnamed.FirestoreMaterialsFetcher
import unnamed.ModuleItemStatusResolver
import unnamed.OfflineCacheManager
import unnamed.OfflineContentService
import unnamed.PageImages
import unnamed.Requester
import unnamed.ServiceModule
import unnamed.SuspendingStartable

/**
 * The course lobby's download state of a session (CourseDownloadStateHolder): the prompts, the
 * downloaded and downloading courses, the download buttons' clicks and the download feature
 * (DownloadFeature), which fetches a course from the session's server and its Firebase tree and
 * keeps it for offline use. The download service hears the same flows.
 */
internal class CourseLobbyStateImpl(private val loggedIn: LoggedInComponentImpl) : CourseLobbyState {
    private val holder = CourseDownloadStateHolder()

    override val title = MutableSharedFlow<String>()
    override val onBackClick = Requester<Unit, Boolean>()
    override val onRetry = Requester<Unit, Boolean>()
    override val onDismiss = holder.deleteDownloadDialog
    override val course = MutableSharedFlow<CourseData?>()
    override val pendingCourse = MutableSharedFlow<CourseData?>()
    /** The courses whose download failed (the service's error notification, the lobby's snackbar). */
    override val selectedCourse = holder.downloadError
    override val subtitle = MutableSharedFlow<String>()
    override val jobs = holder.downloadJobs
    override val courseIds = holder.downloadItems
    /** The courses whose download finished. */
    override val currentCourse = holder.downloadComplete
    override val courseProgress = holder.downloadingState
    override val onSubmit = holder.downloadConfirmDialog

    private val deleteAllPrompt = Requester<Unit, Boolean>()

    override val source: DownloadFeature by lazy {
        val graph = loggedIn.getInjector() as AppComponentImpl
        val context = graph.getContext()
        val address = loggedIn.serverAddress
        val server = CourseFetcher.createRetrofit(address, loggedIn.signedClient)
        val client = loggedIn.signedClient.newBuilder().addInterceptor(ClientException.Interceptor()).build()
        val cache = OfflineCacheManager(context, graph.featureFlags, graph.connectionStateMonitor)
        val pages = ServiceModule().let {
            it.createApi(address, Retrofit.Builder().client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create()), it.createGson())
        }
        // the course's subscription status
        val gson = GsonBuilder().registerTypeAdapter(CourseSubscription::class.java, CourseSubscriptionDeserializer()).create()
        val services = Retrofit.Builder().baseUrl(address.getBaseUrl()).client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).build()
        // the session's one Firebase sign-in, shared with the open course: a manager of the downloads' own, left hearing
        // the one Firebase app, signed it in to the course it downloaded again each time the open course signed it in
        val firebase = loggedIn.firebaseManager
        DownloadForegroundService.createChannel(context)
        holder.run {
            createState(
                downloadSelected, downloadCancel, downloadDelete, reDownloadEText, downloadComplete, downloadConfirmDialog,
                downloadItems, downloadingState, downloadJobs, lowStorageDialog, downloadError, cancelDownloadDialog,
                deleteDownloadDialog, dispatcher, cache, graph.featureFlags,
                CoursePropertiesDownload(CoursePropertiesRemote(address, loggedIn.signedClient), cache),
                CourseSubscriptionDownload(services.create(CourseSubscriptionApi::class.java), cache),
                CourseDownload(server.create(CourseFetcherApi::class.java), cache), OfflineContentService(pages, cache),
                firebase, FirestoreContentConverter, ModuleItemStatusResolver(loggedIn.secureStorage),
                FirestoreMaterialsFetcher(cache, graph.featureFlags), PageImages, graph.metricManager, context,
            )
        }
    }

    override fun downloadPrompt() = onSubmit
    override fun storagePrompt() = holder.lowStorageDialog
    override fun deletePrompt() = onDismiss
    override fun deleteAllPrompt() = deleteAllPrompt
    override fun downloadedCourseIds() = courseIds
    override fun downloadStates() = courseProgress
    override fun downloadWorker(): SuspendingStartable = source
    override fun downloadSuccesses() = currentCourse
    override fun downloadFailures() = selectedCourse
    override fun downloadClicks() = holder.downloadSelected
    override fun cancelClicks() = holder.downloadCancel
    override fun deleteClicks() = holder.downloadDelete
}
