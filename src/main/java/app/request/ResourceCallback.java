package app.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

/**
 * Callbacks to an object that will be notified when a resource is loaded or when not loaded.
 */
public interface ResourceCallback {
    /**
     * dataSource says where the resource was loaded from; failures arrive through onLoadFailed
     * instead.
     */
    void onResourceReady(Resource resource, DataSource dataSource);
    void onLoadFailed(GlideException e);
}
