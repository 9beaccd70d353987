package unnamed

import com.belrelor.android.app.course.subscription.network.deserializers.CourseSubscriptionDeserializer

import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.courses.network.deserializers.CourseBaseDetailsDeserializer
import com.belrelor.android.app.courses.network.deserializers.CourseDeserializer
import com.belrelor.android.app.courses.network.deserializers.CourseOrganizationDetailsDeserializer
import com.belrelor.android.app.courses.network.deserializers.CourseSubscriptionDetailsDeserializer
import com.belrelor.android.app.courses.network.deserializers.CourseTeacherDeserializer
import com.belrelor.android.app.courses.deserializers.CourseBatchDeserializer
import com.belrelor.android.app.course_search.deserializers.CourseSearchResultResponseDeserializer
import com.belrelor.android.app.network.ServerAddress
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.plus
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The student's courses on the server: the lobby's list, a join code's course, a course search,
 * one course, and leaving a course. The suspending calls run in [scope], under a supervisor of their
 * own, and are awaited by the caller: a failed call (offline) fails that await, not the scope (the
 * lobby screen's); the Rx ones run where the caller subscribes.
 */
class CourseFetcher(private val api: CourseFetcherApi, scope: CoroutineScope) {
    private val scope = scope + SupervisorJob(scope.coroutineContext[Job])

    fun getAllEnrolledOrOwnedCourses(): Deferred<List<Course>> = scope.async { api.getCourses(true).courses }

    fun findCourses(courseCode: String): Observable<List<Course>> = api.findCourses(courseCode).map { it.courses }

    fun search(query: String): Observable<List<Course>> = api.search(query).map { it.courses }

    fun fetchCourse(courseId: String): Deferred<Course> = scope.async { api.getCourse(courseId) }

    fun unenrollFromCourse(course: Course): Deferred<Unit> = scope.async { api.unenroll(course.baseDetails.id) }

    companion object {
        /** Reads courses, course batches and search results with the course deserializers. */
        fun createGson(): Gson {
            val course = CourseDeserializer(
                CourseBaseDetailsDeserializer(CourseTeacherDeserializer()),
                CourseOrganizationDetailsDeserializer(),
                CourseSubscriptionDetailsDeserializer(),
            )
            return GsonBuilder()
                .registerTypeAdapter(Course::class.java, course)
                .registerTypeAdapter(ReportProvider::class.java, CourseBatchDeserializer(course::deserialize))
                .registerTypeAdapter(CourseHolder::class.java, CourseSearchResultResponseDeserializer(course::deserialize))
                .registerTypeAdapter(CourseSubscription::class.java, CourseSubscriptionDeserializer())
                .create()
        }

        /** The Retrofit of the course calls, on the server the app is pointed at; a 4xx fails a call with ClientException. */
        fun createRetrofit(address: ServerAddress, client: OkHttpClient = OkHttpClient()): Retrofit = Retrofit.Builder()
            .baseUrl(address.getBaseUrl())
            .client(client.newBuilder().addInterceptor(ClientException.Interceptor()).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .build()
    }
}
