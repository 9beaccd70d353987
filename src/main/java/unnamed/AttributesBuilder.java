/*
 * Turns an OsInfo into an AttributeMap. The OS type is always written, using its human name.
 * Version, name, description, build id and API level are added only when non-null, so a missing
 * value leaves no key rather than a null entry.
 */
package unnamed;

public final class AttributesBuilder {

    private static void putIfNotNull(ConfigBuilder builder, AttributeKey<String> key, String value) {
        if (value != null)
            builder.put(key, value);
    }

    public AttributeMap buildAttributes(OsInfo data) {
        ConfigBuilder builder = AttributeMap.builder()
                .put(OsKeys.OS_TYPE, data.getType().getHumanName());
        putIfNotNull(builder, OsKeys.OS_VERSION, data.getVersion());
        putIfNotNull(builder, OsKeys.OS_NAME, data.getName());
        putIfNotNull(builder, OsKeys.OS_DESCRIPTION, data.getDescription());
        putIfNotNull(builder, OsKeys.OS_BUILD_ID, data.getBuildId());
        putIfNotNull(builder, OsKeys.OS_API_LEVEL, data.getApiLevel());
        return builder.build();
    }
}
