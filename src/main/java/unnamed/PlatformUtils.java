/*
 * Maps numeric OS type codes to platform names and codes; only 1 and 2 are known, and any other
 * value counts as unknown.
 */
package unnamed;

public class PlatformUtils {

    public static String getPlatformName(int osType) {
        switch (osType) {
            case 1: {
                return "amazon";
            }
            case 2: {
                return "android";
            }
            default: {
                return "unknown";
            }
        }
    }

    public static String requirePlatformName(int osType) throws HttpException {
        String platformName = getPlatformName(osType);
        // Rejects unknown codes by checking the name getPlatformName returns, so osType 3 yields
        // "unknown" and throws HttpException.
        if (platformName.equals("unknown")) {
            throw new HttpException("Invalid platform");
        }
        return platformName;
    }

    public static int getPlatformCode(int osType) {
        // -1 = unknown, 1 = Amazon, 2 = Android
        switch (osType) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            default: {
                // Codes 1 and 2 pass through unchanged, so the result differs from the input only
                // for unknown values.
                return -1;
            }
        }
    }
}
