/*
 * ScopedString subtype whose constructor passes scope and value straight to the superclass.
 */
package unnamed;

public final class AnalyticsError extends ScopedString
{
    public AnalyticsError(final String scope, final String value) {
        super(scope, value);
    }
}
