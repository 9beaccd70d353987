/*
 * Assembles the study tool's HTTP client and view-model factory from injected dependencies;
 * neither method keeps state.
 */
package unnamed

import com.fullstory.FS
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolViewModelFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class StudyToolModule {

    fun provideOkHttpClient(
        requestErrorInterceptor: RequestErrorInterceptor,
        courseIdHeaderInterceptor: CourseIdHeaderInterceptor,
        userAgentInterceptor: UserAgentInterceptor,
        jwtInterceptor: JwtInterceptor,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The session-recording interceptors are registered first, so they come before the app's
        // own interceptors.
        FS.okhttp_addInterceptors(builder)
        val timeout = NetworkTimeouts.TIMEOUT_MILLIS
        // Interceptors run in the order added: error handling, JWT, course id header, then user
        // agent. A single millisecond timeout applies to connect, read and write.
        return builder
            .addInterceptor(requestErrorInterceptor)
            .addInterceptor(jwtInterceptor)
            .addInterceptor(courseIdHeaderInterceptor)
            .addInterceptor(userAgentInterceptor)
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()
    }

    fun provideStudyToolViewModelFactory(
        features: Features,
        metricManager: MetricManager,
        nativePage: NativePage,
        studyToolRepository: StudyToolRepository,
        doorbellFetcher: DoorbellFetcher,
        practiceTabBadge: kotlinx.coroutines.flow.MutableStateFlow<Boolean?>,
    ): StudyToolViewModelFactory {
        // The arguments are passed in a different order from the parameters, with the repository
        // second, to match the factory's constructor.
        return StudyToolViewModelFactory(
            features,
            studyToolRepository,
            metricManager,
            nativePage,
            doorbellFetcher,
            practiceTabBadge
        )
    }
}
