package unnamed;

/**
 * Provides utility methods for determining the version of the Java platform the current JVM
 * implements.
 *
 */
public final class JavaVersion {

  private static final int MAJOR_VERSION = readMajorVersion();

  private static int readMajorVersion() {
    return parseMajorVersion(System.getProperty("java.version"));
  }

  private static int parseLeadingDigits(String input) {
    try {
      StringBuilder major = new StringBuilder();
      for (int i = 0; i < input.length(); i++) {
        char ch = input.charAt(i);
        if (!Character.isDigit(ch)) {
          break;
        }
        major.append(ch);
      }
      return Integer.parseInt(major.toString());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * Returns whether the current JVM implements Java 9 or later.
   */
  public static boolean isJava9OrLater() {
    return MAJOR_VERSION >= 9;
  }

  private static int parseDottedMajor(String input) {
    try {
      String[] components = input.split("\\.", 3);
      int major = Integer.parseInt(components[0]);
      if (major == 1 && components.length > 1) {
        return Integer.parseInt(components[1]);
      } else {
        return major;
      }
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  static int parseMajorVersion(String input) {
    int majorVersion;
    majorVersion = parseDottedMajor(input);

    if (majorVersion == -1) {
      majorVersion = parseLeadingDigits(input);
    }

    if (majorVersion == -1) {
      // Fall back to a version below 9.
      majorVersion = 6;
    }
    return majorVersion;
  }
}
