package unnamed

/** Reads the objects that screens hand each other as JSON text (a course with the course deserializers). */
object Json {
    private val gson = CourseFetcher.createGson()

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
