package unnamed;

/**
 * Builder that ignores its settings and always builds the no-op instrument.
 */
class NoOpBuilder implements InstrumentBuilder {

    /**
     * One shared instance is enough, because the setters keep no state.
     */
    private static final NoOpBuilder INSTANCE = new NoOpBuilder();

    /**
     * Returns the shared no-op builder.
     */
    static InstrumentBuilder getInstance() {
        return INSTANCE;
    }

    @Override
    public InstrumentBuilder setVersion(String key) {
        return this;
    }

    @Override
    public InstrumentBuilder setSchemaUrl(String key) {
        return this;
    }

    @Override
    public Instrument build() {
        // Always returns the no-op instrument, whatever was set.
        return NoOpInstrument.getInstance();
    }
}
