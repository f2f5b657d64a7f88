package app.image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * Picks a transition by where the image came from, such as the memory cache.
 */
public interface TransitionFactory<R> {
   ImageTransition getTransition(DataSource dataSource);
}
