package app.request;

/**
 * A base interface to track individual requests to display images or load data.
 */
public interface Request {

    void begin();
    void clear();

    void recycle();

    /**
     * State is read through these queries rather than through fields.
     */
    boolean isRunning();

    boolean isComplete();

    boolean isCancelled();

    void pause();
}
