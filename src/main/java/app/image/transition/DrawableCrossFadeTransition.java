/*
 * Builds a Glide transition that fades a newly loaded drawable in over whatever the target
 * ImageView already shows. It wraps the old and new drawables in one TransitionDrawable, starts
 * it, installs it on the view, and then tells Glide the drawable has already been set.
 */
package app.image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DrawableCrossFadeTransition implements Transition<Drawable> {
    public final int duration;
    public final boolean crossFade;

    public DrawableCrossFadeTransition(int duration, boolean isCrossFadeEnabled) {
        this.duration = duration;
        this.crossFade = isCrossFadeEnabled;
    }

    /**
     * The adapter must be an ImageViewTarget, or the cast on the next line throws
     * ClassCastException.
     */
    @Override
    public final boolean transition(Drawable current, ViewAdapter adapter) {
        ImageViewTarget<?> target = (ImageViewTarget<?>) adapter;
        Drawable previous = target.getView().getDrawable();

        // A view with no drawable yet gets a transparent first layer, so the TransitionDrawable
        // always has two layers and the new image fades in from empty.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { previous, current });
        // With cross-fade off, the first layer stays opaque and only the new drawable fades in
        // over it.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);

        target.getView().setImageDrawable(transitionDrawable);

        // Returning true tells Glide the drawable has been placed, so the target does not set it
        // again.
        return true;
    }
}
