package unnamed

data class AktivAuthApiResponse(
    val redirect: String,
    val username: String,
    @JsonKey("api_key")
    val apiKey: String,
)
