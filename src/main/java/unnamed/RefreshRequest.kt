package unnamed

/** The body that asks the server for a new access token: the refresh token's literal. */
class RefreshRequest(@com.google.gson.annotations.SerializedName("refresh") val literal: String) {
    class RefreshRequestBuilder {
        private var refreshToken = ""

        fun setRefreshToken(value: String) = apply { refreshToken = value }
        fun token(value: String) = setRefreshToken(value)
        fun build() = RefreshRequest(refreshToken)
    }

    companion object {
        /** The builder, in the form the partner login's starter makes it (TokenMetadata.Builder()). */
        fun Builder() = RefreshRequestBuilder()
    }
}
