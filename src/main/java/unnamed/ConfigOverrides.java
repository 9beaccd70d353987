package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Map;
import com.fasterxml.jackson.databind.cfg.*;
import com.fasterxml.jackson.databind.introspect.*;

/**
 * Holds per-type overrides plus global defaults. typeOverrides may be null, meaning no type has an
 * entry.
 */
public class ConfigOverrides implements Serializable {
    protected Map<Class<?>, Object> typeOverrides;

    protected JsonInclude.a defaultInclusion;

    protected SetterNulls.NullsValue defaultSetterValue;

    protected VisibilityChecker<?> defaultVisibility;

    protected Boolean defaultMergeable;

    protected Boolean defaultLeniency;

    /**
     * Starts with no per-type map and with null mergeable and leniency defaults.
     */
    public ConfigOverrides() {
        this(null,
                JsonInclude.a.c(),
                SetterNulls.NullsValue.getDefault(),
                VisibilityChecker.DefaultChecker.defaultInstance(),
                null, null);
    }

    /**
     * A per-type format wins. If it fails j(), defaultLeniency is applied to it through p();
     * otherwise it is returned unchanged.
     */
    public JsonFormat.b findFormatOverride(Class<?> type) {
        Map<Class<?>, Object> overrides = typeOverrides;
        if (overrides != null) {
            ConfigOverride override = (ConfigOverride) overrides.get(type);
            if (override != null) {
                JsonFormat.b v = override.getFormat();
                if (v != null) {
                    if (!v.j()) {
                        return v.p(defaultLeniency);
                    }
                    return v;
                }
            }
        }
        // No per-type format: a null defaultLeniency gives b(), otherwise c(leniency).
        Boolean leniency = defaultLeniency;
        return (leniency == null) ? JsonFormat.b.b() : JsonFormat.b.c(leniency);
    }

    /**
     * Null both when no map exists and when the type has no entry.
     */
    public ConfigOverride findOverride(Class<?> type) {
        Map<Class<?>, Object> overrides = typeOverrides;
        return (overrides == null) ? null : (ConfigOverride) overrides.get(type);
    }

    public JsonInclude.a getDefaultInclusion()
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
     * Stores the given references as they are; the map is not copied here.
     */
    protected ConfigOverrides(Map<Class<?>, Object> overrides,
                              JsonInclude.a defIncl,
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
