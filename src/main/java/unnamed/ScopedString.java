package unnamed;

public class ScopedString extends ScopedValue {

    private final String value;

    /**
     * Creates a scoped string with a given value.
     * @param value The value.
     * @param scope The scope.
     */
    public ScopedString(String value, String scope) {
        super(scope);
        // The value passes a not-null check before storing; ScopedValue keeps the scope.
        this.value = Checks.checkNotNull(value);
    }

    /**
     * Gets the string value.
     * @return The string value.
     */
    public String getValue() {
        return this.value;
    }
}
