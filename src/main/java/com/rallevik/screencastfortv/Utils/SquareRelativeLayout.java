/*
 * RelativeLayout that measures itself as a square whose side comes from the width constraint.
 */
package com.rallevik.screencastfortv.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passed in is ignored, so a parent's height limit has no effect on the
        // result.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // Ensure equal width and height
    }
}
