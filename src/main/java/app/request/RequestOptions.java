/*
 * Holds the settings for a single image load, each recorded in a public field together with a bit
 * in flags that marks it as explicitly set. Setters change a field, mark its bit, call checkLocked
 * and return the instance so calls can be chained. If autoCloneEnabled is set, each setter instead
 * changes and returns a copy made by clone, leaving the receiver untouched. apply merges another
 * instance onto this one, copying only the groups whose bits that instance has set. equals and
 * hashCode compare the load-affecting values, not the bookkeeping fields.
 */
package app.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.DrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.util.Util;

/**
 * A class holding optional {@link Option}s that can be used
 * to change the behavior of a single load.
 */
public final class RequestOptions implements Cloneable {
    /**
     * One bit per option group, so apply copies only what the other options set: 0x2 size
     * multiplier, 0x4 disk cache, 0x8 priority, 0x10/0x20 error, 0x40/0x80 placeholder, 0x100
     * memory cache, 0x200 size, 0x400 signature, 0x800 transformations, 0x1000 resource class,
     * 0x2000/0x4000 fallback, 0x8000 theme, 0x10000 transformation allowed, 0x20000 transformation
     * required, 0x40000 unlimited source generators pool, 0x80000 cache only, 0x100000 animation pool.
     */
    public int flags; // bits of the options that were set

    /**
     * Tests one bit, for example flags 0x204 with flag 0x200 gives 0x200, which is non-zero, so
     * the result is true.
     */
    public static boolean isSet(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;

    public Priority priority = Priority.NORMAL;

    /**
     * These three drawables stay null unless apply copies them in, since no setter here assigns
     * them.
     */
    public Drawable fallbackDrawable, placeholderDrawable, errorPlaceholder;

    /**
     * locked makes checkLocked throw, and autoCloneEnabled routes every setter through clone;
     * clone resets both to false on the copy it returns.
     */
    public boolean locked, autoCloneEnabled,
            onlyRetrieveFromCache,  useAnimationPool,
            useUnlimitedSourceGeneratorsPool, isTransformationRequired;

    // if image should be cached for in memory
    public boolean isMemoryCacheable = true;

    /**
     * The -1 defaults for width and height are replaced only together, by setOverrideSize or by
     * apply under bit 0x200; the three resource ids start at 0 and change only through apply.
     */
    public int overrideHeight = -1, errorId,
    // overrideWidth represent the size in pixels to be cached
    overrideWidth = -1, fallbackId, placeholderId;

    public boolean isTransformationAllowed = true;

    // multiplier for image size
    public float sizeMultiplier = 1F;

    public Key signature = EmptySignature.obtain();

    /**
     * Values stored here by setOption set no flag bit, so apply always merges them with putAll
     * instead.
     */
    public Options options = new Options();

    public Class<?> resourceClass = Object.class;

    /**
     * Raw map from a resource class to the transformation for that class, filled by
     * setResourceTransformation.
     */
    public HashMap transformations = new HashMap<>();

    public Resources.Theme theme;
    /**
     * Starts true, is cleared whenever a transformation is added, and is set back to true by
     * optionalCenterInside and by apply when transformations are not allowed.
     */
    public boolean isScaleOnlyOrNoTransform = true;

    public RequestOptions() {}

    public final RequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        // The clone has autoCloneEnabled false, so the repeated call takes the direct path below
        // on the copy instead of looping.
        if (autoCloneEnabled) {
            return clone().setDiskCacheStrategy(strategy);
        }
        // The null check runs before the field is written, so a null strategy leaves this instance
        // unchanged.
        Preconditions.checkNotNull(strategy);
        diskCacheStrategy = strategy;
        flags |= 0x4;
        checkLocked();
        return this;
    }

    //  sets a low priority for the request
    public final RequestOptions setLowPriority() {
        if (autoCloneEnabled) {
            return clone().setLowPriority();
        }
        this.priority = Priority.LOW;
        this.flags |= 0x8;
        checkLocked();
        return this;
    }

    //  to set if cache should be skipped
    public final RequestOptions disableMemoryCache() {
        if (autoCloneEnabled) {
            return clone().disableMemoryCache();
        }
        isMemoryCacheable = false;
        flags |= 0x100;
        checkLocked();
        return this;
    }

    public final RequestOptions useAnimationPool() {
        if (autoCloneEnabled) {
            return clone().useAnimationPool();
        }
        useAnimationPool = true;
        flags |= 0x100000;
        checkLocked();
        return this;
    }

    // combines every value that takes part in equals
    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next primitive, and
        // Util.hashCode folds each object's hash into the running value, so any change to a
        // compared field changes the input of every later step.
        return Util.hashCode(theme, Util.hashCode(signature, Util.hashCode(resourceClass, Util.hashCode(transformations,
                Util.hashCode(options, Util.hashCode(priority, Util.hashCode(diskCacheStrategy, ((((((Util.hashCode(fallbackDrawable,
                Util.hashCode(placeholderDrawable, Util.hashCode(errorPlaceholder,
                (Float.floatToIntBits(sizeMultiplier) + 527) * 31 + errorId) * 31
                + placeholderId) * 31
                + fallbackId) * 31 + (isMemoryCacheable ? 1:0)) * 31 + overrideHeight) * 31
                + overrideWidth) * 31
                + (isTransformationRequired ? 1:0)) * 31 + (isTransformationAllowed ? 1:0)) * 31
                  + (useUnlimitedSourceGeneratorsPool ? 1:0)) * 31 + (onlyRetrieveFromCache ? 1:0))))))));
    }

    // sets the size the resource is loaded at
    public final RequestOptions setOverrideSize(int width, int height) {
        if (autoCloneEnabled) {
            return clone().setOverrideSize(width, height);
        }
        overrideWidth = width;
        overrideHeight = height;
        flags |= 0x200;
        checkLocked();
        return this;
    }

    // sets the key that identifies the loaded data
    public final RequestOptions setSignature(Key signature) {
        if (autoCloneEnabled) {
            return clone().setSignature(signature);
        }
        this.signature = signature;
        this.flags |= 0x400;
        checkLocked();
        return this;
    }

    /**
     * Unlike the other setters, this one changes no flag bit.
     */
    public final <T> RequestOptions setOption(Option<T> option, T value) {
        if (autoCloneEnabled) {
            return clone().setOption(option, value);
        }
        Preconditions.checkNotNull(option);
        Preconditions.checkNotNull(value);
        this.options.set(option, value);
        checkLocked();
        return this;
    }

    @Override
    public final RequestOptions clone() {
        try {
            // super.clone copies every field by reference, so drawables, signature, theme and the
            // two maps would be shared with the original.
            RequestOptions result =  (RequestOptions) super.clone();
            // New Options and HashMap instances keep later puts on the copy from showing up in the
            // original, although the stored values themselves are still shared.
            result.options = new Options();
            result.options.putAll(this.options);
            result.transformations = new HashMap<>();
            result.transformations.putAll(transformations);
            // The copy is left unlocked and without auto-clone so its caller can edit it directly.
            result.locked = false;
            result.autoCloneEnabled = false;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    // applies options from the other
    public final RequestOptions apply(RequestOptions options) {
        // With auto-clone on, the merge goes into a copy and both the receiver and the argument
        // stay as they were.
        if (autoCloneEnabled) {
            return clone().apply(options);
        }
        // Each block copies one group only if the other instance marked it; for example,
        // other.flags 0x208 copies the override size and the priority and leaves every other field
        // as it is.
        if (isSet(options.flags, 0x2)) {
            sizeMultiplier = options.sizeMultiplier;
        }
        if (isSet(options.flags, 0x40000)) {
            useUnlimitedSourceGeneratorsPool = options.useUnlimitedSourceGeneratorsPool;
        }
        if (isSet(options.flags, 0x100000)) {
            useAnimationPool = options.useAnimationPool;
        }
        if (isSet(options.flags, 0x4)) {
            diskCacheStrategy = options.diskCacheStrategy;
        }
        if (isSet(options.flags, 0x8)) {
            priority = options.priority;
        }
        if (isSet(options.flags, 0x10)) {
            errorPlaceholder = options.errorPlaceholder;
        }
        if (isSet(options.flags, 0x20)) {
            errorId = options.errorId;
        }
        if (isSet(options.flags,0x40)) {
            placeholderDrawable = options.placeholderDrawable;
        }
        if (isSet(options.flags,0x80)) {
            placeholderId = options.placeholderId;
        }
        if (isSet(options.flags, 0x100)) {
            isMemoryCacheable = options.isMemoryCacheable;
        }
        if (isSet(options.flags, 0x200)) {
            overrideWidth = options.overrideWidth;
            overrideHeight = options.overrideHeight;
        }
        if (isSet(options.flags, 0x400)) {
            signature = options.signature;
        }
        if (isSet(options.flags, 0x1000)) {
            resourceClass = options.resourceClass;
        }
        if (isSet(options.flags, 0x2000)) {
            fallbackDrawable = options.fallbackDrawable;
        }
        if (isSet(options.flags, 0x4000)) {
            fallbackId = options.fallbackId;
        }
        if (isSet(options.flags, 0x8000)) {
            theme = options.theme;
        }
        if (isSet(options.flags, 0x10000)) {
            isTransformationAllowed = options.isTransformationAllowed;
        }
        if (isSet(options.flags, 0x20000)) {
            isTransformationRequired = options.isTransformationRequired;
        }
        // putAll keeps transformations for classes the other instance does not name and replaces
        // those it does.
        if (isSet(options.flags, 0x800)) {
            transformations.putAll(options.transformations);
            isScaleOnlyOrNoTransform = options.isScaleOnlyOrNoTransform;
        }
        if (isSet(options.flags, 0x80000)) {
            onlyRetrieveFromCache = options.onlyRetrieveFromCache;
        }
        // Once transformations are disallowed, whether set here or earlier, every stored
        // transformation is dropped and the required and transformation bits are cleared, so
        // nothing from either side is applied.
        if (!isTransformationAllowed) {
            transformations.clear();
            this.flags &= ~0x800;
            isTransformationRequired = false;
            this.flags &= ~0x20000;
            isScaleOnlyOrNoTransform = true;
        }
        // Or-ing the bits in makes this instance report every group either side set, so applying
        // it onto a third instance carries them all.
        flags |= options.flags;
        // Options are always merged, because setOption leaves no bit that could gate this copy.
        this.options.putAll(options.options);
        checkLocked();
        return this;
    }

    public final RequestOptions setResourceClass(Class<?> resourceClass) {
        if (autoCloneEnabled) {
            return clone().setResourceClass(resourceClass);
        }
        this.resourceClass = resourceClass;
        this.flags |= 0x1000;
        checkLocked();
        return this;
    }

    // apply given transformation to bitmaps and to the drawable types
    public final RequestOptions setTransformation(Transformation<Bitmap> transformation, boolean isRequired) {
        if (autoCloneEnabled) {
            return clone().setTransformation(transformation, isRequired);
        }
        // One Bitmap transformation is registered under four classes: Bitmap as is, Drawable
        // wrapped, BitmapDrawable through asBitmapDrawable, and GifDrawable through
        // GifDrawableTransformation.
        DrawableTransformation drawableTransformation = new DrawableTransformation(transformation, isRequired);
        setResourceTransformation(Bitmap.class, transformation, isRequired);
        setResourceTransformation(Drawable.class, drawableTransformation, isRequired);
        setResourceTransformation(BitmapDrawable.class, drawableTransformation.asBitmapDrawable(), isRequired);
        setResourceTransformation(GifDrawable.class, new GifDrawableTransformation(transformation), isRequired);
        checkLocked();
        return this;
    }

    // apply transformation to resource
    public final <T> RequestOptions setResourceTransformation(Class<T> resourceClass, Transformation<T> transformation, boolean isRequired) {
        if (autoCloneEnabled) {
            return clone().setResourceTransformation(resourceClass, transformation, isRequired);
        }
        Preconditions.checkNotNull(transformation);
        // A second transformation for the same class replaces the first.
        this.transformations.put(resourceClass, transformation);
        flags |= 0x800;
        // Adding any transformation allows transformation again and clears isScaleOnlyOrNoTransform.
        isTransformationAllowed = true;
        flags |= 0x10000;
        this.isScaleOnlyOrNoTransform = false;
        // A false isRequired leaves an earlier required setting in place, because the field and
        // bit are only ever set here, never cleared.
        if (isRequired) {
            flags |= 0x20000;
            this.isTransformationRequired = true;
        }
        checkLocked();
        return this;
    }

    // apply the downsample strategy and a required transformation
    public final RequestOptions transform(DownsampleStrategy downsampleStrategy,
                                               FitCenter transformation) {
        if (autoCloneEnabled) {
            return clone().transform(downsampleStrategy, transformation);
        }
        Preconditions.checkNotNull(downsampleStrategy);
        // The downsample strategy is stored as an Option, so it reaches another instance through
        // apply's unconditional options merge.
        setOption(DownsampleStrategy.OPTION, downsampleStrategy);
        // Passing true marks the transformation as required, setting bit 0x20000.
        return setTransformation(transformation, true);
    }

    // apply the downsample strategy and an optional transformation
    public final RequestOptions optionalTransform(DownsampleStrategy downsampleStrategy,
                                                        BitmapTransformation transformation) {
        if (autoCloneEnabled) {
            return clone().optionalTransform(downsampleStrategy, transformation);
        }
        Preconditions.checkNotNull(downsampleStrategy);
        setOption(DownsampleStrategy.OPTION, downsampleStrategy);
        return setTransformation(transformation, false);
    }
    
    // throws if the options are locked
    public final void checkLocked() {
        if (locked) {
            throw new IllegalStateException("You cannot modify locked RequestOptions, consider clone()");
        }
    }

    public final RequestOptions optionalCenterInside() {
        RequestOptions result = optionalTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
        // The flag is set on the returned instance, which may be a clone, after
        // setResourceTransformation has cleared it.
        result.isScaleOnlyOrNoTransform = true;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        // flags, locked, autoCloneEnabled, useAnimationPool and isScaleOnlyOrNoTransform are not
        // compared, so options built through different calls can still be equal.
        if (obj instanceof RequestOptions) {
            RequestOptions o = (RequestOptions) obj;
            // sizeMultiplier goes through Float.compare, so NaN equals NaN and 0.0 differs from
            // -0.0, which keeps this consistent with floatToIntBits in hashCode.
            return Float.compare(o.sizeMultiplier, sizeMultiplier) == 0 && errorId == o.errorId
                    && Util.bothNullOrEqual(errorPlaceholder, o.errorPlaceholder) && placeholderId == o.placeholderId
                    && Util.bothNullOrEqual(placeholderDrawable, o.placeholderDrawable) && fallbackId == o.fallbackId
                    && Util.bothNullOrEqual(fallbackDrawable, o.fallbackDrawable)
                    && isMemoryCacheable == o.isMemoryCacheable && overrideWidth == o.overrideWidth
                    && overrideHeight == o.overrideHeight && isTransformationRequired == o.isTransformationRequired
                    && isTransformationAllowed == o.isTransformationAllowed
                    && useUnlimitedSourceGeneratorsPool == o.useUnlimitedSourceGeneratorsPool && onlyRetrieveFromCache == o.onlyRetrieveFromCache
                    && diskCacheStrategy.equals(o.diskCacheStrategy) && priority == o.priority
                    && options.equals(o.options)
                    && transformations.equals(o.transformations) && resourceClass.equals(o.resourceClass)
                    && Util.bothNullOrEqual(signature, o.signature) && Util.bothNullOrEqual(theme, o.theme);
        }
        return false;
    }
}
