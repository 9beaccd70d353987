package unnamed;

import com.fasterxml.jackson.databind.cfg.CoercionAction;
import com.fasterxml.jackson.databind.type.LogicalType;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds configuration settings related to coercion ("type conversion"):
 * a default action, a default configuration and optional further
 * configurations kept in an array and in a per-class map.
 */
public class CoercionSettings
    implements Serializable
{
    /**
     * Number of LogicalType values, read once when the class is loaded.
     */
    private final static int logicalTypeCount = LogicalType.values().length;

    /**
     * Default configuration
     */
    protected final TypeCoercionConfig defaultConfig;

    /**
     * The default action. Unlike defaultConfig, it is not final.
     */
    protected CoercionAction coercion;

    /**
     * Per-class configurations; may be {@code null}
     */
    protected Map<Class<?>, TypeCoercionConfig> mapConfigs;

    /**
     * Configurations kept in an array; may be {@code null}
     */
    protected TypeCoercionConfig[] arrayConfigs;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public CoercionSettings() {
        // Starts with TryConvert and a fresh default config. The array and map configs start as
        // null.
        this(CoercionAction.TryConvert,
                new TypeCoercionConfig(),
                null, null);
    }

    /**
     * Stores the array and map as given, without copying, so they stay shared with the caller.
     */
    protected CoercionSettings(CoercionAction coercion,
            TypeCoercionConfig defaultConfig,
            TypeCoercionConfig[] arrayConfigs, Map<Class<?>, TypeCoercionConfig> mapConfigs) {
        this.defaultConfig = defaultConfig;
        this.coercion = coercion;
        this.arrayConfigs = arrayConfigs;
        this.mapConfigs = mapConfigs;
    }
}
