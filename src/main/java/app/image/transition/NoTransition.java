/*
 * Supplies a shared transition that does nothing, along with a factory that returns that same
 * instance for every data source.
 */
package app.image.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public final class NoTransition<R> implements Transition<R> {
  public static final NoTransition<?> noTransition = new NoTransition<>();
  public static final NoTransitionFactory noTransitionFactory = new NoTransitionFactory<>();

  public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
    @Override
    public Transition getTransition(DataSource dataSource) {
      return noTransition;
    }
  }

  @Override
  public boolean transition(R current, ViewAdapter adapter) {
    // Returning false leaves it to the caller to set the resource itself.
    return false;
  }
}
