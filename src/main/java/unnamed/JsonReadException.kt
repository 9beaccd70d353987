package unnamed

/** The app's name for Gson's failure to read JSON (thrown by fromJson and the app's deserializers). */
typealias JsonReadException = com.google.gson.JsonParseException
