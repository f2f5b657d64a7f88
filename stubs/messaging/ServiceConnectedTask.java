// Stands in for GMS cloud messaging's task run once a MessengerIpcClient connection is up (unserved library).
package messaging;

public final class ServiceConnectedTask implements Runnable {
    public final ServiceConnectionHandler handler;

    public ServiceConnectedTask(ServiceConnectionHandler handler) {
        this.handler = handler;
    }

    /** No request is queued here, so a fresh connection with nothing pending closes again. */
    @Override
    public void run() {
        handler.onRequestRemoved();
    }
}
