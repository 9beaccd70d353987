package unnamed

/** An image of the course's content, at [url], that Glide loads through SessionGlideLoader. */
data class ImageModel(val url: String)
