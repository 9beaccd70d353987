/*
 * Handles client requests and responses; either call may throw HandlerException.
 */
package unnamed;

public interface ResponseHandler {

    void handleRequest(ClientRequest request) throws HandlerException;

    void handleResponse(ClientResponse response) throws HandlerException;
}
