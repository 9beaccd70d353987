package unnamed

import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Fragment properties read from the fragment's arguments under a key.
 */
object ArgumentDelegates {
    /**
     * Reads the Parcelable put under [key]; a missing argument throws IllegalStateException.
     */
    fun <T : Parcelable> argument(key: String, type: Class<T>): ReadOnlyProperty<Fragment, T> =
        ReadOnlyProperty { fragment, _ ->
            BundleCompat.getParcelable(fragment.requireArguments(), key, type)
                ?: throw IllegalStateException("missing fragment argument $key")
        }
}
