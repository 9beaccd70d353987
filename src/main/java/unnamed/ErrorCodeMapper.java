/*
 * Passes 0 and 1000–1005 through unchanged and maps every other code to 13; for example 1006 gives
 * 13.
 */
package unnamed;

public final class ErrorCodeMapper extends ErrorMapper {
  public static int mapErrorCode(int code) {
    if (code == 0 || (code >= 1000 && code < 1006)) {
      return code;
    }

    return 13;
  }
}
