package unnamed

import android.content.res.Configuration

/**
 * Listeners receive a Configuration that may be null.
 */
public interface ConfigurationObserver {
    public abstract fun addOnConfigurationChangedListener(listener: Listener<Configuration?>)

    public abstract fun removeOnConfigurationChangedListener(listener: Listener<Configuration?>)
}
