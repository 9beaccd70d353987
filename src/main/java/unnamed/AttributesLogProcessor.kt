package unnamed

import java.util.function.Supplier

class AttributesLogProcessor(private val attributesSupplier: Supplier<AttributeMap>) : LogProcessor {
    public override fun process(
        context: LogContext,
        logRecord: AttributeRecordBuilder
    ) {
        // The supplier is read for every record, so each record gets the attributes current at
        // that moment.
        logRecord.setAllAttributes(attributesSupplier.get())
    }
}
