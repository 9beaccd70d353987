package unnamed;

/** The server answered a request with an error status; its body is kept for the failure report. */
public class ServerResponseException extends Exception {

    private final int statusCode;
    private final String responseBody;

    public ServerResponseException(int statusCode, String responseBody) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
