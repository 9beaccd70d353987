/*
 * Loads the ids of downloaded courses into the feature's list, but only when the offline mode flag
 * is on.
 */
package unnamed

import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags

class OfflineModeObserver(private val downloadFeature: DownloadFeature) {
    suspend fun observe() {
        if (downloadFeature.features.isEnabled(FeatureFlags.enabledOfflineMode)) {
            downloadFeature.downloadItems.value = downloadFeature.apiWrapper.getDownloadedCourseIds()
        }
    }
}
