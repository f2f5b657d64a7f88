/*
 * Image view that clips its drawing to a rectangle with rounded corners of a fixed radius of 22,
 * measured in canvas pixels.
 */
package com.rallevik.screencastfortv.Utils;

import com.rallevik.screencastfortv.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public Path path;
    public final float cornerRadius = 22f;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        typedArray.recycle();
        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The path is rebuilt from the current width and height on each draw, so the rounding
        // follows size changes; clipping before super.onDraw makes the image itself draw inside
        // the rounded shape.
        path.reset();
        path.addRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
