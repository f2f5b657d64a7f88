/*
 * Checks DrawableTransitionFactory. For images served from the memory cache it returns a
 * transition that refuses to animate and leaves the view's current drawable in place. Remote and
 * disk-cache loads share one transition that swaps in a TransitionDrawable layered old-then-new.
 * The ImageView is given a drawable before any transition runs, so the cross-fade has a starting
 * layer.
 */
package app.image.transition;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitionTest {

    @Test
    public void crossFadesFromTheCurrentDrawableExceptFromMemoryCache() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Drawable old = new ColorDrawable(1), fresh = new ColorDrawable(2);
        view.setImageDrawable(old);
        DrawableImageViewTarget target = new DrawableImageViewTarget(view);
        DrawableTransitionFactory factory = new DrawableTransitionFactory(300);

        Transition none = factory.getTransition(DataSource.MEMORY_CACHE);
        // A false result tells the caller the transition did nothing, so the view must still be
        // showing old.
        assertFalse(none.transition(fresh, target));
        assertSame(old, view.getDrawable());

        Transition fade = factory.getTransition(DataSource.REMOTE);
        // Both non-memory sources yield the very same instance, so the factory hands out one fade
        // transition rather than building one per call.
        assertSame(fade, factory.getTransition(DataSource.DATA_DISK_CACHE));
        assertTrue(fade.transition(fresh, target));
        // Layer 0 must be the previous drawable and layer 1 the incoming one, the order a
        // cross-fade runs in.
        TransitionDrawable shown = (TransitionDrawable) view.getDrawable();
        assertSame(old, shown.getDrawable(0));
        assertSame(fresh, shown.getDrawable(1));
    }
}
