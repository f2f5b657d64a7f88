package app.request;

/**
 * Allows a {@link Request} to determine if it can set it's own resource on
 * a {@link ResourceCallback} taking the state of the
 * {@link RequestCoordinator} into account.
 */
public interface RequestCoordinator {
    /**
     * The can* checks let the coordinator decide whether a request may notify, clear or set its
     * image.
     */
    boolean canNotifyStatusChanged(Request request);

    void onRequestSuccess(Request request);

    void onRequestFailed(Request request);

    boolean canNotifyCleared(Request request);

    boolean isAnyResourceSet();

    boolean canSetImage(Request request);
}
