/*
 * Holds per-type configuration overrides next to global defaults for inclusion, setter null
 * handling, visibility, merging and leniency. findFormatOverride combines a type's own format with
 * the default leniency. findOverride and the getters return the stored values as they are.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Map;
import com.fasterxml.jackson.databind.cfg.*;
import com.fasterxml.jackson.databind.introspect.*;

public class ConfigOverrides implements Serializable {
    /**
     * Keyed by type, with values cast to ConfigOverride on read. May be null, and then every
     * lookup falls through to the defaults.
     */
    protected Map<Class<?>, Object> typeOverrides;

    protected JsonInclude.Value defaultInclusion;

    protected SetterNulls.NullsValue defaultSetterValue;

    protected VisibilityChecker<?> defaultVisibility;

    protected Boolean defaultMergeable;

    protected Boolean defaultLeniency;

    /**
     * Starts with no per-type map, and leaves mergeable and leniency null, meaning unset.
     */
    public ConfigOverrides() {
        this(null,
                JsonInclude.Value.empty(),
                SetterNulls.NullsValue.getDefault(),
                VisibilityChecker.Std.defaultInstance(),
                null, null);
    }

    /**
     * A per-type format wins. If it has no leniency of its own, defaultLeniency is applied to it;
     * otherwise it is returned unchanged.
     */
    public JsonFormat.Value findFormatOverride(Class<?> type) {
        Map<Class<?>, Object> overrides = typeOverrides;
        if (overrides != null) {
            ConfigOverride override = (ConfigOverride) overrides.get(type);
            if (override != null) {
                JsonFormat.Value v = override.getFormat();
                if (v != null) {
                    if (!v.hasLenient()) {
                        return v.withLenient(defaultLeniency);
                    }
                    return v;
                }
            }
        }
        // Reached when the type has no override or its override has no format. A null
        // defaultLeniency gives an empty format; a value such as TRUE gives a format that carries
        // only that leniency.
        Boolean leniency = defaultLeniency;
        return (leniency == null) ? JsonFormat.Value.empty() : JsonFormat.Value.forLeniency(leniency);
    }

    public ConfigOverride findOverride(Class<?> type) {
        Map<Class<?>, Object> overrides = typeOverrides;
        // Returns null both when there is no map and when the type has no entry.
        return (overrides == null) ? null : (ConfigOverride) overrides.get(type);
    }

    public JsonInclude.Value getDefaultInclusion()
    {
        return defaultInclusion;
    }

    public Boolean getDefaultMergeable()
    {
        return defaultMergeable;
    }

    public SetterNulls.NullsValue getDefaultSetterValue()
    {
        return defaultSetterValue;
    }

    public VisibilityChecker<?> getDefaultVisibility()
    {
        return defaultVisibility;
    }

    /**
     * Stores each argument as given; the override map is kept by reference.
     */
    protected ConfigOverrides(Map<Class<?>, Object> overrides,
                              JsonInclude.Value defIncl,
                              SetterNulls.NullsValue defSetterV, VisibilityChecker<?> defVisibility,
                              Boolean defMergeable, Boolean defLeniency)
    {
        typeOverrides = overrides;
        defaultInclusion = defIncl;
        defaultSetterValue = defSetterV;
        defaultVisibility = defVisibility;
        defaultMergeable = defMergeable;
        defaultLeniency = defLeniency;
    }
}
