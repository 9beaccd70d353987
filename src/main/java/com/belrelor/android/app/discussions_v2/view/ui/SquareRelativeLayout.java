/*
 * Forces the layout to a square and passes that square to the RelativeLayout measurement so the
 * children are laid out inside it.
 */
package com.belrelor.android.app.discussions_v2.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SquareRelativeLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With no size from either spec, the children are measured normally and the smaller
        // measured side becomes both sides.
        if (width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = getMeasuredWidth();
            height = getMeasuredHeight();

            int size = Math.min(width, height);
            setMeasuredDimension(size, size);
        } else {
            // One side of zero takes the other side, so width 300 with height 0 gives 300 by 300.
            // When both sides are set the smaller one is used, so 300 by 200 gives 200 by 200.
            if ((width == 0 || height == 0)) {
                width = Math.max(width, height);
            } else {
                width = Math.min(width, height);
            }
            // Both dimensions are passed as EXACTLY, so the parent measures to that side
            // regardless of its children.
            int size = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(size, size);
        }
    }
}
