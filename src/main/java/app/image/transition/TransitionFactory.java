/*
 * Maps the source a resource was loaded from to the transition used to display it.
 */
package app.image.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface TransitionFactory<R> {
   Transition getTransition(DataSource dataSource);
}
