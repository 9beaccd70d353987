package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Remeasurement

/**
 * A [Modifier.Element] that is handed a [Remeasurement] instance.
 */
public interface RemeasurementModifier : Modifier.Element {

    /**
     * Every implementer must supply this; it receives the Remeasurement instance for this element.
     */
    public fun onRemeasurementAvailable(remeasurement: Remeasurement)
}
