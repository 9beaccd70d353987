/*
 * Holds a slide's animation index and content id, which Gson fills from JSON; absent keys stay
 * null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class SlideIndex {
    @SerializedName("animation_index")
    var animationIndex: Int? = null
        private set

    @SerializedName("slide_content_id")
    var slideContentId: String? = null
        private set
}
