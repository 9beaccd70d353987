package unnamed

/**
 * Both fields stay null unless filled from their JSON keys, since setters are private.
 */
class SlideIndex {
    @JsonKey("animation_index")
    var animationIndex: Int? = null
        private set

    @JsonKey("slide_content_id")
    var slideContentId: String? = null
        private set
}
