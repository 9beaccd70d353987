/*
 * Copies every attribute from the supplier's current result onto each processed log record,
 * calling the supplier again for each record.
 */
package unnamed

import io.opentelemetry.api.common.Attributes
import java.util.function.Supplier

class AttributesLogProcessor(private val attributesSupplier: Supplier<Attributes>) : LogProcessor {
    public override fun process(
        context: LogContext,
        logRecord: AttributeRecordBuilder
    ) {
        logRecord.setAllAttributes(attributesSupplier.get())
    }
}
