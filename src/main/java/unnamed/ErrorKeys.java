/*
 * Holds a shared OpenTelemetry string attribute key named error.type.
 */
package unnamed;

import io.opentelemetry.api.common.AttributeKey;

public final class ErrorKeys
{
  public static final AttributeKey<String> ERROR_TYPE = AttributeKey.stringKey("error.type");
}
