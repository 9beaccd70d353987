/*
 * Lets callers register and unregister listeners that receive a possibly null Configuration on
 * configuration changes.
 */
package unnamed

import android.content.res.Configuration
import androidx.core.util.Consumer

public interface ConfigurationObserver {
    public abstract fun addOnConfigurationChangedListener(listener: Consumer<Configuration?>)

    public abstract fun removeOnConfigurationChangedListener(listener: Consumer<Configuration?>)
}
