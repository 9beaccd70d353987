/*
 * Picks between two strings by whether a DevelopmentManager reports an override, and wraps single
 * steps of configuring and building a ServiceClient.
 */
package unnamed;

public class ValueSelector {
    // Returns the development value when the development manager has an override set.
    public String selectValueIfPresent(String original, String developmentValue, DevelopmentManager developmentManager) {
        if (developmentManager.getOverride() != null) {
            return developmentValue;
        }
        return original;
    }

    /**
     * Returns other when any override is set, and fallback otherwise. Only whether the override is
     * null matters, not its value.
     */
    public String selectFallbackIfPresent(String fallback, String other, DevelopmentManager developmentManager) {
        if (developmentManager.getOverride() != null) {
            return other;
        }
        return fallback;
    }

    public ServiceClient.Builder withOption(ServiceClient.Builder builder, BuilderOption converter) {
        return builder.addOption(converter);
    }

    /**
     * The name becomes the client's base URL. buildForLabel does the same with its label.
     */
    public ServiceClient buildForName(String name, ServiceClient.Builder builder) {
        return builder.baseUrl(name).build();
    }

    public ServiceClient buildForLabel(String label, ServiceClient.Builder builder) {
        return builder.baseUrl(label).build();
    }
}
