/*
 * Builds and holds one course's gradebook objects: a Retrofit API with the gradebook's Gson
 * deserializers, a view model, a loader over the grades repository, a preferences store and five
 * shared flows. features() hands four of those flows to the features that collect them, so
 * emissions reach the loader, view model or preferences only while those features run. The
 * companion shares one preferences store per application and builds the course properties manager
 * that the graph takes.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.deserializers.GradebookFeedbackDeserializer
import com.belrelor.android.app.gradebook.deserializers.ManualEntryWrapperDeserializer
import com.belrelor.android.app.gradebook.deserializers.ModuleItemDetailsWrapperDeserializer
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.network.common.deserializers.LocalDateTimeDeserializer
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The gradebook screen's graph for the open course: the grades from the app's server (StudentGradesApi
 * as GradebookModule builds it), the course's properties (whether open grades show), the screen's
 * state and the features that answer its taps, refreshes and the percentage switch.
 */
class GradebookGraph(
    private val context: Context,
    override val course: Course?,
    address: ServerAddress,
    client: OkHttpClient,
    sessionManager: SessionManager,
    courseSessionController: CourseSessionController,
    coursePropertiesManager: CoursePropertiesManager,
    private val metricManager: MetricManager,
    private val contentRenderer: ContentViewRenderer,
) : GradebookRepository {

    /**
     * Each create() call runs the lambda again, so whether callers share one graph depends on the
     * lambda passed in.
     */
    class Factory(private val create: () -> GradebookRepository) : GradebookRepository.Factory {
        override fun create(): GradebookRepository = create.invoke()
    }

    private val module = GradebookModule()
    private val resourceProvider = ResourceProvider(context)

    /**
     * Built from the inside out: a Gson with the six deserializers for closed grades, open grades,
     * module item details, manual entries, feedback and dates, then its converter factory on a
     * builder with the client and the RxJava2 call adapter, then a Retrofit for the server
     * address, then the API.
     */
    private val api: StudentGradesApi = module.provideGradebookApi(
        module.provideRetrofit(
            address,
            module.addGsonConverter(
                Retrofit.Builder().client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create()),
                module.provideGsonConverterFactory(
                    module.provideGson(
                        module.provideClosedGradesDeserializer(metricManager),
                        module.provideOpenGradesDeserializer(metricManager),
                        ModuleItemDetailsWrapperDeserializer(resourceProvider),
                        ManualEntryWrapperDeserializer(),
                        GradebookFeedbackDeserializer(metricManager),
                        LocalDateTimeDeserializer()
                    )
                )
            )
        )
    )

    override val viewModel = GradebookViewModel(resourceProvider, GradebookItemMapper(resourceProvider), coursePropertiesManager)

    /**
     * The loader gets the same view model exposed above and does its work on the IO dispatcher.
     */
    private val loader = GradebookLoader(
        StudentGradesRepository(api, metricManager), viewModel, sessionManager, courseSessionController,
        coursePropertiesManager, metricManager, IoDispatcher.of(Dispatchers.IO)
    )

    // No course data the app receives holds these two settings, so questions' text and tests'
    // details show.
    override val isGradebookEnabled: Boolean = false
    /**
     * Also passed to the tap tracker, and read by the gradebook adapter as its hide-test-details
     * flag.
     */
    override val displayConfig: Boolean = false

    override val preferences = GradebookPercentagePrefs(dataStore(context), metricManager)
    /**
     * These flows have no replay and no buffer, so a value emitted while nothing collects is
     * dropped, and emit suspends until every running collector has taken it.
     */
    override val selectionEvents = MutableSharedFlow<GradebookClickEvent?>()
    override val itemClicks = MutableSharedFlow<GradebookItemData>()
    override val refreshRequests = MutableSharedFlow<Unit>()
    override val actionEvents = MutableSharedFlow<Boolean>()
    override val showMoreRequests = MutableSharedFlow<Unit>()

    /**
     * Each call builds new features: actionEvents feeds GradebookHandler, which stores the
     * percentage choice, and the scroll, tap and refresh features take the other three flows.
     */
    override fun features(): FeatureSet = module.provideFeatureSet(
        GradebookScrollToBottom(showMoreRequests, viewModel, loader),
        GradebookItemTapTracker(selectionEvents, viewModel, loader, displayConfig, metricManager),
        GradebookHandler(actionEvents, preferences),
        GradebookRefreshHandler(loader, viewModel, refreshRequests, metricManager)
    )

    /**
     * Returns a new renderer on each call, the same as createRichContentRenderer.
     */
    override fun getRichTextListener() = createRichContentRenderer()

    override fun createRichContentRenderer() = RichContentRenderer(contentRenderer)

    companion object {
        /** One preferences store per application: DataStore allows one active store per file. */
        private val stores = WeakHashMap<Context, DataStore<Preferences>>()

        // The lock makes the lookup and the creation one step, so two callers cannot create two
        // stores for one file. Keys are application contexts, which live as long as the process,
        // so every later call gets the first store created.
        private fun dataStore(context: Context): DataStore<Preferences> = synchronized(stores) {
            val app = context.applicationContext
            stores.getOrPut(app) { PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("gradebook_preferences") } }
        }

        /** The course properties tracker of the open course, over the app's server and the offline cache. */
        fun coursePropertiesManager(
            address: ServerAddress,
            client: OkHttpClient,
            offlineCache: OfflineCacheManager,
            main: Scheduler,
            courseSessionController: CourseSessionController,
        ) = CoursePropertiesManager(
            CoursePropertiesRepository(CoursePropertiesRemote(address, client), Schedulers.io(), offlineCache),
            main, Schedulers.io(), courseSessionController
        )
    }
}
