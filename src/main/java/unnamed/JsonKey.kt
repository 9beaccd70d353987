package unnamed

/** The JSON key a field is read from and written to: Gson's own annotation under the name the models use. */
typealias JsonKey = com.google.gson.annotations.SerializedName
