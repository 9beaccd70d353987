package unnamed;

/**
 * App information
 */
public abstract class AppInfo {

  /**
   * A package-private constructor keeps subclasses inside this package.
   */
  AppInfo() {
  }

  /**
   * Get the platform version.
   */
  public abstract String getPlatform();

  /**
   * Get the version name.
   */
  public abstract String getVersionName();

  /**
   * Get the build number.
   */
  public abstract String getBuildNumber();

  /**
   * Get the app id.
   */
  public abstract String getAppId();

  /**
   * Return a builder for {@link AppInfo}.
   */
  public static AppInfo.Builder builder() {
    // These defaults let build succeed even if no setter is called: platform and version name
    // start as 0.0, and build number and app id start empty.
    return new AppInfoValue.Builder()
        .setPlatform("0.0")
        .setVersionName("0.0")
        .setBuildNumber("")
        .setAppId("");
  }

  /**
   * Builder for {@link AppInfo}.
   */
  public abstract static class Builder {

    /**
     * Set the platform version.
     */
    public abstract Builder setPlatform(String platform);

    /**
     * Set the version name.
     */
    public abstract Builder setVersionName(String versionName);

    /**
     * Set the build number.
     */
    public abstract Builder setBuildNumber(String buildNumber);

    /**
     * Set the app id.
     */
    public abstract Builder setAppId(String appId);

    /**
     * Build an {@link AppInfo} object.
     */
    public abstract AppInfo build();
  }
}
