package app.image.transition;

import a5.DataSource;

/**
 * Picks a transition by where the image came from, such as the memory cache.
 */
public interface TransitionFactory<R> {
   ImageTransition getTransition(DataSource dataSource);
}
