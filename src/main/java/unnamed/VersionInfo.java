package unnamed;

/**
 * Wrapper class to provide access to version information.
 */
public class VersionInfo {

    /**
     * This is the shared instance returned by getCurrent; its version string is parsed once, when
     * the class loads.
     */
    private static VersionInfo current = new VersionInfo("1.4.0");

    private final AppVersion version;

    public VersionInfo(String version) {
        this.version = AppVersion.parse(version);
    }

    /**
     * Returns the current {@code VersionInfo} instance.
     *
     * @return VersionInfo instance.
     */
    public static VersionInfo getCurrent() {
        return current;
    }

    /**
     * Returns true if the current version is greater or equal to the major and minor numbers
     * of the given version.
     *
     * @param version the version to test
     * @return true if the current version is greater or equal to the given version
     */
    public static boolean isAtLeast(AppVersion version) {
        // Only major and minor are compared, so the patch number is ignored: a current version of
        // 1.4.0 passes for a requested 1.4.9.
        return getCurrent().getVersion().compareMajorMinor(version.getMajor(), version.getMinor()) >= 0;
    }

    /**
     * Gets the version object.
     *
     * @return AppVersion
     */
    public AppVersion getVersion() {
        return version;
    }

    /**
     * Gets the version string.
     *
     * @return String
     */
    public String getVersionString() {
        return version.toString();
    }
}
