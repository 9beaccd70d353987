/*
 * Finds the host, path or port in a URL string by scanning characters, without building a URI
 * object. Each public method first locates the authority after the first ':' when it is directly
 * followed by '//'. It then scans forward with skipUntil, using a terminator set for each part. A
 * method returns null when that separator, its part or the part's delimiter is missing.
 */
package unnamed;

import java.util.function.Predicate;

public final class UrlParser {

  public static String getHost(String url) {
    int authorityStart = findAuthorityStart(url);
    if (authorityStart == -1) {
      return null;
    }
    int hostEnd = findHostEnd(url, authorityStart);
    return hostEnd != authorityStart ? url.substring(authorityStart, hostEnd) : null;
  }

  public static String getPath(String url) {
    int authorityStart = findAuthorityStart(url);
    if (authorityStart == -1) {
      return null;
    }
    int hostEnd = findHostEnd(url, authorityStart);
    if (hostEnd == authorityStart) {
      return null;
    }
    int pathStart = url.indexOf('/', hostEnd);
    if (pathStart == -1) {
      return null;
    }
    int pathEnd = findPathEnd(url, pathStart);
    return pathEnd != pathStart ? url.substring(pathStart, pathEnd) : null;
  }

  public static Integer getPort(String url) {
    int authorityStart = findAuthorityStart(url);
    if (authorityStart == -1) {
      return null;
    }
    int hostEnd = findHostEnd(url, authorityStart);
    if (hostEnd == authorityStart) {
      return null;
    }
    // A host that stops at '/', '?' or '#' has no port, so the result is null. A host that runs to
    // the end of the string passes this check.
    if (hostEnd < url.length() && url.charAt(hostEnd) != ':') {
      return null;
    }
    int portStart = hostEnd + 1;
    int portEnd = findPortEnd(url, portStart);
    // Port text that is not a number, or that is out of int range, becomes null through parsePort.
    return portEnd != portStart ? parsePort(url.substring(portStart, portEnd)) : null;
  }

  private static int findAuthorityStart(String url) {
    // Uses the first ':' in the string, so "host:80/x", which has no '//', returns -1.
    int index = url.indexOf(':');
    if (index == -1) {
      return -1;
    }
    int authorityStart = index + 1;
    // Requires at least two characters after the ':', and both have to be '/'.
    if (url.length() <= authorityStart + 1
        || url.charAt(authorityStart) != '/'
        || url.charAt(authorityStart + 1) != '/') {
      return -1;
    }
    return authorityStart + 2;
  }

  private static int findHostEnd(String url, int hostStart) {
    return skipUntil(url, hostStart, UrlParser::isHostTerminator);
  }

  private static boolean isHostTerminator(Character charAt) {
    return charAt == ':' || charAt == '/' || charAt == '?' || charAt == '#';
  }

  private static int findPortEnd(String url, int portStart) {
    return skipUntil(url, portStart, UrlParser::isPortTerminator);
  }

  private static boolean isPortTerminator(Character charAt) {
    return charAt == '/' || charAt == '?' || charAt == '#';
  }

  private static Integer parsePort(String portString) {
    try {
      return Integer.valueOf(portString);
    } catch (NumberFormatException npe) {
      return null;
    }
  }

  private static int findPathEnd(String url, int pathStart) {
    return skipUntil(url, pathStart, UrlParser::isPathTerminator);
  }

  private static boolean isPathTerminator(Character charAt) {
    return charAt == '?' || charAt == '#';
  }

  /**
   * Returns the index of the first character at or after start that matches the predicate, or the
   * length if none does. A start past the end comes back as it is. Each char is boxed to Character
   * for the Predicate.
   */
  private static int skipUntil(String url, int start, Predicate<Character> stopAtPredicate) {
    int urlLength = url.length();
    int hostEnd = start;
    while (hostEnd < urlLength && !stopAtPredicate.test(url.charAt(hostEnd))) {
      hostEnd++;
    }
    return hostEnd;
  }
}
