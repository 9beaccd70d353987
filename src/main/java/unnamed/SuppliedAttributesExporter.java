package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * {@link CompositeExporter} that hands the attributes of a supplier to outgoing messages.
 */
public final class SuppliedAttributesExporter implements CompositeExporter
{
    /** The attribute map supplier */
    private final AtomicReference<Supplier<AttributeMap>> supplierRef;

    /**
     * Creates a new composite exporter.
     *
     * @param supplier the attribute map supplier implementation to delegate to.
     */
    private SuppliedAttributesExporter(final Supplier<AttributeMap> supplier) {
        // A null supplier is allowed; resolve then yields empty attributes.
        this.supplierRef = new AtomicReference<>(supplier);
    }

    /**
     * Creates a new composite exporter.
     *
     * @param supplier the attribute map supplier implementation to delegate to.
     * @return a new instance of the composite exporter.
     */
    public static SuppliedAttributesExporter of(final Supplier<AttributeMap> supplier) {
        return new SuppliedAttributesExporter(supplier);
    }

    /**
     * Resolves the attributes from the supplier, falling back to empty attributes.
     *
     * @return the attribute map.
     */
    private AttributeMap resolve() {
        // Two fallbacks: a null supplier and a supplier that returns null both give
        // AttributeMap.empty().
        final Supplier<AttributeMap> supplier = supplierRef.get();

        if (supplier != null) {
            final AttributeMap attributes = supplier.get();
            if (attributes != null) {
                return attributes;
            }
        }

        return AttributeMap.empty();
    }

    /**
     * Processors are ignored; attributes come only from the supplier.
     */
    @Override
    public void addProcessor(final Provider processor) {
        // Do nothing
    }

    @Override
    public void export(final LogContext context, final ProtoMessageWithBuilder message) {
        // The supplier is read on every export, so each message gets its current value.
        message.setAttributes(resolve());
    }

    /**
     * export still sets attributes even though this reports not exporting and isShutdown reports
     * true.
     */
    @Override
    public boolean isExporting() {
        return false;
    }

    @Override
    public boolean isShutdown() {
        return true;
    }
}
