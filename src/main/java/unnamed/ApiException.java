package unnamed;

import java.io.IOException;

/**
 * The server answered with an error status. Callers read the HTTP status under several names
 * (statusCode, code, errorCode, httpCode), the server's own error message (errorMessage,
 * serverMessage), the raw response body and the request's URL.
 */
public class ApiException extends IOException {
    private final int statusCode;
    private final String url;
    private final String httpResponseBody;
    private final String serverMessage;

    public ApiException(int statusCode, String url, String httpResponseBody, String serverMessage) {
        super("HTTP " + statusCode + (serverMessage != null ? ": " + serverMessage : "") + ", url: " + url);
        this.statusCode = statusCode;
        this.url = url;
        this.httpResponseBody = httpResponseBody;
        this.serverMessage = serverMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCode() {
        return statusCode;
    }

    public int code() {
        return statusCode;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public Integer getHttpCode() {
        return statusCode;
    }

    public String getHttpResponseBody() {
        return httpResponseBody;
    }

    public String getUrl() {
        return url;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public String getErrorMessage() {
        return serverMessage;
    }
}
