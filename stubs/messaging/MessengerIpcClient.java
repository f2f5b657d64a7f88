// Stands in for GMS cloud messaging's MessengerIpcClient (unserved library): the executor its connection uses.
package messaging;

import java.util.concurrent.Executor;

public final class MessengerIpcClient {
    public final Executor executor;

    public MessengerIpcClient(Executor executor) {
        this.executor = executor;
    }
}
