/*
 * Retrofit endpoint that loads one presentation's slides by id, with the course id sent as a
 * header.
 */
package unnamed

import io.reactivex.Single

interface PresentationSlidesApi {

    @retrofit2.http.GET("api/v3/presentation_slides/{presentation_id}/")
    fun getPresentationSlides(
        @retrofit2.http.Path("presentation_id") presentationId: String,
        @retrofit2.http.Header("course-id") courseId: String
    ): Single<AnimationSlide>
}
