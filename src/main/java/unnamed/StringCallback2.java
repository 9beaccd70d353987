package unnamed;

@FunctionalInterface
public interface StringCallback2 {
    /**
     * Receives one string value. Any use of null is left to the implementer.
     */
    void accept(String value);
}
