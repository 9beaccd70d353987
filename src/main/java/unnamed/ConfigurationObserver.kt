package unnamed

import android.content.res.Configuration
import androidx.core.util.Consumer as Listener

/**
 * Listeners receive a Configuration that may be null.
 */
public interface ConfigurationObserver {
    public abstract fun addOnConfigurationChangedListener(listener: Listener<Configuration?>)

    public abstract fun removeOnConfigurationChangedListener(listener: Listener<Configuration?>)
}
