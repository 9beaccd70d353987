/*
 * Works out an environment name such as "production:us" for a user session. When the session's
 * auth token has an AuthRequest, its environment name is returned directly. Otherwise the name
 * comes from matching the session's server address against known addresses.
 * getDataNamespaceFromJwt follows the same token-to-request path but returns null at any missing
 * step instead of falling back.
 */
package unnamed;

import com.belrelor.android.app.network.ServerAddress;

public class ServerEnvironment {
  /**
   * Falls back to the server address when the session has no token, or when its token has no
   * AuthRequest.
   */
  public static String resolveServerEnvironment(UserSession session) {
    AuthToken token = session.getLoginInfo().getAuthToken();

    if (token == null) {
      return environmentNameFor(session.getLoginInfo().getServerAddress());
    }

    AuthRequest request = token.getAuthRequest();

    if (request == null) {
      return environmentNameFor(session.getLoginInfo().getServerAddress());
    }

    return request.getEnvironmentName();
  }

  /** The data namespace the session's access token was issued for (null without a token). */
  public static String getDataNamespaceFromJwt(UserSession session) {
    AuthToken token = session.getLoginInfo().getAuthToken();
    AuthRequest request = token == null ? null : token.getAuthRequest();
    return request == null ? null : request.getDataNamespace();
  }

  /**
   * The first three checks compare base URLs, while the test check compares whole addresses with
   * contains. Checks run in order, so an address whose base URL equals STAGING_US's yields
   * "staging:us" even if it is also a test address. Every address not matched by the first four
   * checks maps to "production:us".
   */
  public static String environmentNameFor(ServerAddress serverAddress) {
    String environmentName;

    if (serverAddress.getBaseUrl().equals(ServerAddresses.PRODUCTION_US.getBaseUrl())) {
      environmentName = "production:us";
    } else if (serverAddress.getBaseUrl().equals(ServerAddresses.PRODUCTION_CA.getBaseUrl())) {
      environmentName = "production:ca";
    } else if (serverAddress.getBaseUrl().equals(ServerAddresses.STAGING_US.getBaseUrl())) {
      environmentName = "staging:us";
    } else if (ServerAddresses.getTestAddresses().contains(serverAddress)) {
      environmentName = "test:us";
    } else if (ServerAddresses.getAllAddresses().contains(serverAddress)) {
      environmentName = "production:us";
    } else {
      environmentName = "production:us";
    }

    return environmentName;
  }
}
