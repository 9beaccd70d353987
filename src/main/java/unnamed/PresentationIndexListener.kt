package unnamed

/** Hears where the student is in the presented presentation and where its presenter is. */
interface PresentationIndexListener {
    fun onPresentationIndexChanged(presentationId: String, studentKeySlideIndex: Int, presentationIndex: PresentationIndex)

    /** The same, under the name the index manager calls. */
    fun onIndexChanged(presentationId: String, studentKeySlideIndex: Int, presentationIndex: PresentationIndex) =
        onPresentationIndexChanged(presentationId, studentKeySlideIndex, presentationIndex)
}
