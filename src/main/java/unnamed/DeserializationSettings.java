/*
 * Holds an immutable set of deserialization settings on top of BaseMapperSettings. The public
 * constructor starts from defaults: the feature bits collected from DeserializationFeature,
 * SerializableOptions.DEFAULT, no constructor detector, and zero for all four int feature sets.
 * withFlags builds a new instance through the private copy constructor. That copy carries every
 * field of this instance and replaces only the long flags handed to the superclass.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.cfg.ConstructorDetector;

import java.io.Serializable;

/**
 * Object that contains immutable deserialization settings.
 */
public final class DeserializationSettings
        extends BaseMapperSettings<DeserializationFeature, DeserializationSettings>
        implements Serializable
{
    /**
     * Computed once when the class loads and shared by every instance built with the public
     * constructor.
     */
    private static final int DEFAULT_FEATURE_FLAGS
            = FeatureDefaults.collectDefaults(DeserializationFeature.class);

    /**
     * Deserialization features enabled.
     */
    protected final int featureFlags;

    protected final SerializableOptions defaultAttributes;

    /**
     * Coercion settings.
     */
    protected final CoercionSettings subtypeResolver;

    protected final ConstructorDetector constructorDetector;

    protected final int mapperFeatures, parserFeatures, generatorFeatures, formatFeatures;

    /**
     * Constructor for creating instances with default settings
     */
    public DeserializationSettings(MapperSettings src, SubtypeLookup tf,
                                   DelegatingClassResolver classResolver, TypeNameCache mixins,
                                   OverrideSettings configOverrides,
                                   CoercionSettings coercionConfigs, DatatypeFeatureSet datatypeFeatures) {
        super(src, tf, classResolver, mixins, configOverrides, datatypeFeatures);

        featureFlags = DEFAULT_FEATURE_FLAGS;
        defaultAttributes = SerializableOptions.DEFAULT;
        // The field named subtypeResolver holds the coercion settings passed in.
        subtypeResolver = coercionConfigs;
        // Left null here; getConstructorDetector substitutes ConstructorDetector.d when asked.
        this.constructorDetector = null;

        // Default parser settings:
        mapperFeatures = 0;
        parserFeatures = 0;
        generatorFeatures = 0;
        formatFeatures = 0;
    }

    @Override
    public final boolean isEnabled(DatatypeFeatureFlag f) {
        return datatypeFeatures.isEnabled(f);
    }

    @Override
    protected final DeserializationSettings withFlags(long newFlags) {
        // Only the long flags change; the five int feature sets are passed on from this instance
        // unchanged.
        return new DeserializationSettings(this, newFlags,
                featureFlags, mapperFeatures, parserFeatures, generatorFeatures, formatFeatures
        );
    }

    @Override
    public ConstructorDetector getConstructorDetector() {
        ConstructorDetector det = constructorDetector;
        // A null detector stays null in this instance and in every copy, because the fallback is
        // chosen only at read time.
        return (det == null) ? ConstructorDetector.d : det;
    }

    /**
     * Copies the references to src's attributes, coercion settings and detector rather than their
     * contents.
     */
    private DeserializationSettings(DeserializationSettings src,
                                    long flags,
                                    int DeserFeatures, int MapperFeatures,
                                    int ParserFeatures, int GeneratorFeatures, int FormatFeatures) {
        super(src, flags);
        featureFlags = DeserFeatures;

        defaultAttributes = src.defaultAttributes;
        subtypeResolver = src.subtypeResolver;
        constructorDetector = src.constructorDetector;

        mapperFeatures = MapperFeatures;
        parserFeatures = ParserFeatures;
        generatorFeatures = GeneratorFeatures;
        formatFeatures = FormatFeatures;
    }
}
