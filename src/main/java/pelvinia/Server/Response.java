package pelvinia.Server;

/**
 * Receives the body of a WebServiceClient reply, on the main thread.
 */
public interface Response {
    void gotoGetResponse(String response);
}
