/*
 * Chooses a transition for each Glide load: results from the memory cache appear at once, and
 * every other source shares one fade transition of the given duration.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableTransitionFactory implements TransitionFactory<Drawable> {
  public final int duration;
  public DrawableCrossFadeTransition cachedTransition;

  public DrawableTransitionFactory(int duration) {
    this.duration = duration;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Transition getTransition(DataSource dataSource) {
    // Memory-cache hits skip the fade, so images already held in memory show instantly.
    if (dataSource == DataSource.MEMORY_CACHE) {
      return NoTransition.noTransition;
    }
    // The fade is created on the first non-memory load and reused for every later one.
    if (cachedTransition == null) {
      cachedTransition = new DrawableCrossFadeTransition(duration, /*isCrossFadeEnabled=*/ false);
    }
    return cachedTransition;
  }
}
