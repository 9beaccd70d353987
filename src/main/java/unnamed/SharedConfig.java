/*
 * Holds one KeyParameters built once when the class loads: 64-byte keys with the STANDARD variant.
 * It goes through Unchecked.call because the builder can throw a checked exception.
 */
package unnamed;

public final class SharedConfig {
    public static final KeyParameters SHARED_CONFIG = Unchecked.call(SharedConfig::createConfig);

    private static KeyParameters createConfig() throws Exception {
        return KeyParameters.builder()
                .setKeySizeBytes(64)
                .setVariant(KeyParameters.Variant.STANDARD)
                .build();
    }
}
