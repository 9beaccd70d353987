/*
 * Turns a settings JSON object into a FrameTiming by choosing a transform from its
 * settings_version field and handing that transform the Clock3 given at construction.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParser {
  private final Clock3 settingsSource;

  SettingsParser(Clock3 settingsSource) {
    this.settingsSource = settingsSource;
  }

  /**
   * Selects the transform for the given settings version. Versions other than 3 fall back to
   * default settings values.
   */
  private static SettingsJsonTransform selectTransform(int settingsVersion) {
    switch (settingsVersion) {
      case 3:
        return new SettingsV3JsonTransform();

      default:
        // Any other version, for example 2 or 4, is logged and handled by DefaultConfigFactory.
        AppLogger.getInstance().log("Could not determine SettingsJsonTransform for settings version " + settingsVersion
                + ". Using default settings values.");
        return new DefaultConfigFactory();
    }
  }

  public FrameTiming parse(JSONObject settingsJson) throws JSONException {
    // getInt throws JSONException when settings_version is missing or cannot be read as an int, in
    // which case no transform is chosen.
    return selectTransform(settingsJson.getInt("settings_version"))
        .buildFromJson(settingsSource, settingsJson);
  }
}
