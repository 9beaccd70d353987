package unnamed

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** Downloads a course file's bytes from its own url. */
interface CourseFileApi {
    @GET
    fun fetch(@Url url: String): Single<Response<ResponseBody>>
}
