package unnamed

interface PresentationSlidesApi {

    /**
     * The presentation_id path placeholder is filled from the parameter annotated with that same
     * name.
     */
    @aN0("api/v3/presentation_slides/{presentation_id}/")
    fun getPresentationSlides(
        @w12("presentation_id") presentationId: String,
        @IS0("course-id") courseId: String
    ): dN2<AnimationSlide>
}
