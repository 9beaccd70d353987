/*
 * Declares a suspending lookup that maps a remote Uri to another Uri, or to null.
 */
package unnamed

import android.net.Uri

interface RemoteUriResolver {
    suspend fun resolveRemoteUri(remoteUri: Uri): Uri?
}
