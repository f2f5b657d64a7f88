// Stands in for GMS cloud messaging's pending MessengerIpcClient request (unserved library).
package messaging;

public class PendingRequest {
    public final int requestId;
    public RequestFailure failure;

    public PendingRequest(int requestId) {
        this.requestId = requestId;
    }

    public void reportFailure(RequestFailure failure) {
        this.failure = failure;
    }
}
