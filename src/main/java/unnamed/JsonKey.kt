package unnamed

/** Gson's field-name annotation under the name the app's response models use. */
typealias JsonKey = com.google.gson.annotations.SerializedName
