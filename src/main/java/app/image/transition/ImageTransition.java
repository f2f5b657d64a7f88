package app.image.transition;

import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's Transition, so implementations run on real targets and take its ViewAdapter.
 */
public interface ImageTransition<R> extends Transition<R> {
}
