package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * startActivity throws ActivityNotFoundException when no installed app handles the URI.
 */
object UrlOpener {

    /**
     * Opens a URL with a view intent.
     *
     * @param context Context to start the activity from.
     * @param webUrl Web URL to open.
     */
    fun openUrl(context: Context, webUrl: String) = context.startActivity(Intent(
        Intent.ACTION_VIEW, Uri.parse(webUrl)
    ))
}
