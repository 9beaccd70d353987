/*
 * Immutable bundle of mapper settings, read back through getters: features, introspectors, handler
 * factory, cache provider, date format, locale, time zone, Base64 variant, type validator, mix-in
 * resolver and attributes. A change produces a new instance. withBaseFeatures returns this object
 * when given the same features object, and otherwise builds a copy that carries over every other
 * stored field. The time zone reads as UTC when none was given.
 */
package unnamed;

import com.fasterxml.jackson.core.Base64Variant;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class MapperSettings implements Serializable {
    /**
     * Fallback returned by getTimeZone when the constructor received a null time zone.
     */
    private static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getTimeZone("UTC");

    protected final BaseFeatures baseFeatures;
    protected final AnnotationIntrospector annotationIntrospector;
    protected final IntrospectorStrategy classIntrospector;
    protected final HandlerFactory handlerFactory;
    protected final CacheSupplier<?> cacheProvider;
    protected final DateFormat dateFormat;
    protected final Locale locale;
    protected final TimeZone timeZone;
    protected final Base64Variant base64Variant;
    protected final PolymorphicTypeValidator polymorphicTypeValidator;
    protected final MixIns.Resolver mixInResolver;
    protected final SettingsAttributes attributes;

    /**
     * Stores the arguments as given, without null checks; a null time zone is allowed and resolved
     * later in getTimeZone.
     */
    public MapperSettings(BaseFeatures baseFeatures, AnnotationIntrospector annotationIntrospector, IntrospectorStrategy classIntrospector, HandlerFactory handlerFactory, CacheSupplier<?> cacheProvider, DateFormat dateFormat, NullableSubtype nullableSubtype, Locale locale, TimeZone timeZone, Base64Variant base64Variant, PolymorphicTypeValidator polymorphicTypeValidator, MixIns.Resolver mixInResolver, SettingsAttributes attributes) {
        this.baseFeatures = baseFeatures;
        this.annotationIntrospector = annotationIntrospector;
        this.classIntrospector = classIntrospector;
        this.handlerFactory = handlerFactory;
        this.cacheProvider = cacheProvider;
        this.dateFormat = dateFormat;
        this.locale = locale;
        this.timeZone = timeZone;
        this.base64Variant = base64Variant;
        this.polymorphicTypeValidator = polymorphicTypeValidator;
        this.mixInResolver = mixInResolver;
        this.attributes = attributes;
    }

    public MixIns.Resolver getMixInResolver() {
        return mixInResolver;
    }

    public AnnotationIntrospector getAnnotationIntrospector() {
        return annotationIntrospector;
    }

    public Base64Variant getBase64Variant() {
        return base64Variant;
    }

    public BaseFeatures getBaseFeatures() {
        return baseFeatures;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public NullableSubtype getNullableSubtype() {
        return null;
    }

    public Locale getLocale() {
        return locale;
    }

    public PolymorphicTypeValidator getPolymorphicTypeValidator() {
        return polymorphicTypeValidator;
    }

    public IntrospectorStrategy getClassIntrospector() {
        return classIntrospector;
    }

    /**
     * A null stored time zone reads as UTC, but the field itself stays null, so copies made by
     * withBaseFeatures keep the null and resolve it the same way.
     */
    public TimeZone getTimeZone() {
        TimeZone tz = this.timeZone;
        return (tz == null) ? DEFAULT_TIME_ZONE : tz;
    }

    public HandlerFactory getHandlerFactory() {
        return handlerFactory;
    }

    public CacheSupplier<?> getCacheProvider() {
        return cacheProvider;
    }

    /**
     * The check is by identity, so an equal but distinct features object still yields a new copy.
     * The other fields are passed by reference, so the copy shares the same introspectors, date
     * format and attributes.
     */
    public MapperSettings withBaseFeatures(BaseFeatures baseFeatures) {

        return (this.baseFeatures == baseFeatures) ? this :
                new MapperSettings(baseFeatures, this.annotationIntrospector,
                        this.classIntrospector,
                        this.handlerFactory, this.cacheProvider, this.dateFormat,
                        null, this.locale, this.timeZone,
                        this.base64Variant, this.polymorphicTypeValidator, this.mixInResolver,
                        this.attributes);
    }
}
