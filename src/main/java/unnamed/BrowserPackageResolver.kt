package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Finds the browser that opens a link in a custom tab. */
object BrowserPackageResolver {
    private const val CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService"

    /** The package of an installed browser that opens [url] and offers custom tabs, or null. */
    @JvmStatic
    fun resolvePackage(context: Context, url: String): String? {
        val packageManager = context.packageManager
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return packageManager.queryIntentActivities(viewIntent, 0)
            .map { it.activityInfo.packageName }
            .firstOrNull { packageName ->
                packageManager.resolveService(Intent(CUSTOM_TABS_SERVICE).setPackage(packageName), 0) != null
            }
    }
}
