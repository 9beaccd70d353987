package unnamed

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * The server's answer to server_time: its clock when it answered.
 */
data class ServerTimeResponse(
    @SerializedName("server_time") val dateTime: ZonedDateTime,
)
