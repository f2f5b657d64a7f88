/*
 * Checks app.request.RequestOptions against Glide's own RequestOptions. Each setter must store its
 * value and set one flag bit. apply must copy only what the other instance set and OR the flag
 * words together. clone, equals and hashCode must agree with Glide's class for the same settings.
 * The tests also check that optionalCenterInside records its transformations, and that a locked
 * instance throws on any setter.
 */
package app.request;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestOptionsTest {

    @Test
    public void settersSetTheirBitsAndValues() {
        RequestOptions o = new RequestOptions().setDiskCacheStrategy(DiskCacheStrategy.NONE).setLowPriority()
                .disableMemoryCache().useAnimationPool().setOverrideSize(10, 20).setResourceClass(Bitmap.class);
        // Six setters, six distinct bits, so the expected word is their OR; a setter that set no
        // bit or an extra one would change the value.
        assertEquals(0x4 | 0x8 | 0x100 | 0x100000 | 0x200 | 0x1000, o.flags);
        assertEquals(DiskCacheStrategy.NONE, o.diskCacheStrategy);
        assertEquals(Priority.LOW, o.priority);
        assertFalse(o.isMemoryCacheable);
        assertTrue(o.useAnimationPool);
        assertEquals(10, o.overrideWidth);
        assertEquals(20, o.overrideHeight);
        assertEquals(Bitmap.class, o.resourceClass);
    }

    @Test
    public void applyCopiesOnlyWhatTheOtherSetAndMergesFlags() {
        RequestOptions o = new RequestOptions().setOverrideSize(10, 20);
        RequestOptions other = new RequestOptions().setLowPriority().optionalCenterInside();
        // apply mutates and returns the receiver itself rather than a copy.
        assertSame(o, o.apply(other));
        // The override survives because other never set one, so nothing overwrote it.
        assertEquals(10, o.overrideWidth);
        assertEquals(Priority.LOW, o.priority);
        // other never called disableMemoryCache, so o keeps its default of being cacheable.
        assertTrue(o.isMemoryCacheable);
        // 0x200 is what setOverrideSize alone left in o's flags, OR-ed with every bit other had
        // set.
        assertEquals(0x200 | other.flags, o.flags);
        assertEquals(other.transformations, o.transformations);
        // The downsample option arrives along with the transformations, because
        // optionalCenterInside also records it in options.
        assertEquals(DownsampleStrategy.CENTER_INSIDE, o.options.get(DownsampleStrategy.OPTION));
    }

    @Test
    public void cloneEqualsAndHashCodeAgreeWithGlide() {
        RequestOptions o = new RequestOptions().setOverrideSize(10, 20).setLowPriority().disableMemoryCache().optionalCenterInside();
        RequestOptions copy = o.clone();
        assertEquals(o, copy);
        assertEquals(o.hashCode(), copy.hashCode());
        // Matching hash codes with Glide's class for the same override, priority, cache skip and
        // transformation mean both hash the same fields in the same way.
        assertEquals(new com.bumptech.glide.request.RequestOptions().override(10, 20).priority(Priority.LOW)
                .skipMemoryCache(true).optionalCenterInside().hashCode(), o.hashCode());
        // Changing the copy's resource class and adding a required transformation must not reach
        // o's own fields, as the asserts below check.
        copy.setResourceClass(Bitmap.class).setTransformation(new CenterInside(), true);
        assertNotEquals(o, copy);
        assertEquals(Object.class, o.resourceClass);
        assertFalse(o.isTransformationRequired);
    }

    @Test
    public void fieldsHashAsGlidesFieldsOfTheSameName() {
        Drawable error = new ColorDrawable(1), placeholder = new ColorDrawable(2), fallback = new ColorDrawable(3);
        RequestOptions o = new RequestOptions();
        // The drawable fields are set directly rather than through setters, so only hashCode is
        // compared here, not flags.
        o.errorPlaceholder = error;
        o.placeholderDrawable = placeholder;
        o.fallbackDrawable = fallback;
        o.useUnlimitedSourceGeneratorsPool = true;
        assertEquals(new com.bumptech.glide.request.RequestOptions().error(error).placeholder(placeholder)
                .fallback(fallback).useUnlimitedSourceGeneratorsPool(true).hashCode(), o.hashCode());
        RequestOptions ids = new RequestOptions();
        // The resource ids hash apart from the drawables; Glide's int overloads of error,
        // placeholder and fallback set the same three ids.
        ids.errorId = 1;
        ids.placeholderId = 2;
        ids.fallbackId = 3;
        assertEquals(new com.bumptech.glide.request.RequestOptions().error(1).placeholder(2).fallback(3).hashCode(),
                ids.hashCode());
    }

    @Test
    public void optionalCenterInsideRecordsItsTransformations() {
        RequestOptions o = new RequestOptions().optionalCenterInside();
        // Bitmap must map to the CenterInside itself; for the three drawable types only the
        // presence of an entry is checked.
        assertTrue(o.transformations.get(Bitmap.class) instanceof CenterInside);
        assertNotNull(o.transformations.get(Drawable.class));
        assertNotNull(o.transformations.get(BitmapDrawable.class));
        assertNotNull(o.transformations.get(GifDrawable.class));
        // Only two bits are set and isTransformationRequired stays false, since the optional
        // variant lets resources without a matching transformation pass untransformed.
        assertEquals(0x800 | 0x10000, o.flags);
        assertFalse(o.isTransformationRequired);
        assertTrue(o.isScaleOnlyOrNoTransform);
    }

    @Test(expected = IllegalStateException.class)
    public void lockedOptionsRefuseChanges() {
        RequestOptions o = new RequestOptions();
        // locked is set by hand here, and any setter called after that must throw
        // IllegalStateException.
        o.locked = true;
        o.setLowPriority();
    }
}
