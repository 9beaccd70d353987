/*
 * Holds the three server URIs given at construction.
 */
package unnamed;

import java.net.URI;

public final class ServerUrls {
    private final URI baseUrl;
    private final URI cdnUrl;
    private final URI apiUrl;

    public ServerUrls(URI baseUrl, URI networkCdnUrl, URI apiUrl) {
        this.baseUrl = baseUrl;
        this.cdnUrl = networkCdnUrl;
        this.apiUrl = apiUrl;
    }

    /**
     * Returns the URI passed as apiUrl; there is no separate websocket field.
     */
    public URI getWebsocketUrl() {
        return apiUrl;
    }

    public URI getCdnUrl() {
        return cdnUrl;
    }

    public URI getBaseUrl() {
        return baseUrl;
    }
}
