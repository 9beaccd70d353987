/*
 * Glide's data fetcher for an ImageModel. loadData opens the model URL's HTTP connection and hands
 * its stream to Glide's callback, or reports the failure. It stores the connection and stream so
 * that cleanup and cancel can release them later.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.MutableStateFlow

/** Fetches an [ImageModel]'s image over HTTP, for the course session that [session] holds. */
class ImageDataFetcher(
    private val model: ImageModel,
    private val context: Context,
    private val session: MutableStateFlow<CourseSession?>
) : DataFetcher<InputStream> {
    /**
     * Set by loadData so that cleanup and cancel, which Glide calls later, can close it. It stays
     * null until a load opens one.
     */
    private var connection: HttpURLConnection? = null
    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            val opened = URL(model.url).openConnection() as HttpURLConnection
            connection = opened
            // Reading responseCode sends the request. A status of 400 or more (404, say) becomes
            // an IOException, so it reaches onLoadFailed the same way a network error does.
            if (opened.responseCode >= 400) throw IOException("Request failed with status code: ${opened.responseCode}")
            stream = opened.inputStream
            callback.onDataReady(stream)
        } catch (e: IOException) {
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {
        stream?.close()
        connection?.disconnect()
    }

    override fun cancel() {
        connection?.disconnect()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
