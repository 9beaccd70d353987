package unnamed

import com.belrelor.android.app.network.ServerAddress
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import standin.server.ClassroomData
import standin.server.StandInServer
import standin.server.classroom

@RunWith(RobolectricTestRunner::class)
class PresentationRepositoryTest {

    @Test
    fun aPresentationsAnimationFramesComePerModuleItemAndOnlyToItsOwnCourse() {
        val server = StandInServer()
        // Presentation "p1" belongs to course "c1". Of its three slides, only "q7" lists frames,
        // and the assertion below shows that the map holds only "q7".
        server.classroom.addPresentation(
            ClassroomData.Presentation(
                "p1", "c1",
                listOf(ClassroomData.Slide(), ClassroomData.Slide("q7", listOf("f1.png", "f2.png")), ClassroomData.Slide("q8"))
            )
        )
        val module = SlidesNetworkModule()
        val converters = module.provideGsonConverterFactory(module.provideGson(module.provideAnimationSlidesDeserializer()))
        val builder = module.addConverterFactory(Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()), converters)
        val retrofit = module.provideRetrofit(ServerAddress(server.start()), builder)
        // The trampoline scheduler runs the repository's work on the calling thread, so
        // blockingGet returns the result directly.
        val repository = PresentationRepository(module.provideApiService(retrofit), Schedulers.trampoline())

        assertEquals(mapOf("q7" to listOf("f1.png", "f2.png")), repository.fetchPresentation("p1", "c1").blockingGet().urls)
        // Under "c2" the server refuses the same presentation, and the Single reports this as
        // retrofit's HttpException.
        assertThrows(HttpException::class.java) { repository.fetchPresentation("p1", "c2").blockingGet() }
        server.shutdown()
    }
}
