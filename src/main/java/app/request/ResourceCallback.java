package app.request;

import engine.DataSource;
import engine.LoadException;
import load.Resource;

/**
 * Callbacks to an object that will be notified when a resource is loaded or when not loaded.
 */
public interface ResourceCallback {
    /**
     * dataSource says where the resource was loaded from; failures arrive through onLoadFailed
     * instead.
     */
    void onResourceReady(Resource resource, DataSource dataSource);
    void onLoadFailed(LoadException e);
}
