/*
 * OpenTelemetry string attribute keys that describe a device: its id, its manufacturer, and its
 * model identifier and model name. Each key is a static constant, so every caller uses the same
 * instances.
 */
package unnamed;

import io.opentelemetry.api.common.AttributeKey;

/** Defines the device attribute keys. */
public final class DeviceKeys {

  public static final AttributeKey<String> DEVICE_ID = AttributeKey.stringKey("device.id");
  public static final AttributeKey<String> DEVICE_MANUFACTURER = AttributeKey.stringKey("device.manufacturer");
  public static final AttributeKey<String> DEVICE_MODEL_ID = AttributeKey.stringKey("device.model.identifier");
  public static final AttributeKey<String> DEVICE_MODEL_NAME = AttributeKey.stringKey("device.model.name");
}
