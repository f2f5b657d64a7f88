// Stands in for GMS cloud messaging's MessengerIpcClient request failure (unserved library).
package messaging;

public final class RequestFailure extends Exception {
    public final int code;

    public RequestFailure(int code, String message) {
        super(message);
        this.code = code;
    }
}
