/*
 * Places visible children left to right and starts a new row when the next child would pass the
 * available width, so rows build up like wrapped text. onMeasure runs this row packing, with each
 * child's spacing, to total the height. onLayout repeats the packing on the measured sizes to set
 * positions. Each child's spacing comes from generateLayoutParams, which ignores its argument and
 * returns a spacing of 1 in both directions.
 */
package com.belrelor.android.app.ui.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup that displays child views in rows horizontally, similar
 * to how text would be rendered on a web page.
 */
public final class HorizontalWrappingViewGroup extends ViewGroup {
    public HorizontalWrappingViewGroup(final Context context) {
        super(context);
    }

    public HorizontalWrappingViewGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalWrappingViewGroup(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both passes call this on a child's params and use the result only to read spacing, which is
     * 1 whatever the argument.
     */
    @Override
    protected SpacingLayoutParams generateLayoutParams(final LayoutParams p) {
        return new SpacingLayoutParams(1, 1);
    }


    /**
     * addView passes any params that fail this test through generateLayoutParams, so each child
     * ends up holding SpacingLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(final LayoutParams p) {
        return (p instanceof SpacingLayoutParams);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new SpacingLayoutParams(1, 1);
    }

    @Override
    protected void onLayout(final boolean changed, int l, int t, int r, int b) {
        final int childCount = this.getChildCount();
        // Content width between the paddings, while x below starts at the left padding.
        final int maxWidth = (r - l) - this.getPaddingRight() - this.getPaddingLeft();
        int x = this.getPaddingLeft();
        int y = this.getPaddingTop();

        // The height of the current line.
        int rowHeight = 0;

        for (int index = 0; index < childCount; index++) {
            final View child = this.getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();

            // Get the extra layout params
            final SpacingLayoutParams lp = this.generateLayoutParams(child.getLayoutParams());

            // Check if we need to create a new row
            if (index != 0 && x + width > maxWidth) {
                x = this.getPaddingLeft();
                y += rowHeight;
                // The new row starts at this child's height; otherwise the max below would keep
                // the previous row's height.
                rowHeight = height;
            }

            // Worked case: content width 100, no padding, spacing 1, and children 60x20 then
            // 50x30. The first child sits at (0,0)-(60,20) and moves x to 61. Then 61+50 > 100
            // wraps the second child to (0,20)-(50,50).
            child.layout(x, y, x + width, y + height);
            rowHeight = Math.max(rowHeight, height);
            // Only horizontal spacing is added here; vertical spacing is not used when placing
            // rows.
            x += width + lp.horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        final int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        int x = this.getPaddingLeft();
        int y = this.getPaddingTop();

        int childHeightMeasureSpec;
        // Children get an AT_MOST cap only when this view is itself capped. For EXACTLY and
        // UNSPECIFIED, they are measured with no height limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        final int count = this.getChildCount();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final SpacingLayoutParams lp = this.generateLayoutParams(child.getLayoutParams());
                // Each child may be as wide as the whole content width, so no child measures wider
                // than one row.
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightMeasureSpec);

                // Both sizes include the child's spacing, so each child is followed by a 1 px gap
                // when rows are packed.
                int width = child.getMeasuredWidth() + lp.horizontalSpacing;
                int height = child.getMeasuredHeight() + lp.verticalSpacing;
                int newRowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalSpacing);

                // The first child never wraps. Worked case with content width 100, no padding and
                // spacing 1: children 60x20 and 50x30 give x = 61, then 61+51 > 100. The second
                // child wraps, y becomes 21 and rowHeight becomes 31, for a content height of 52.
                if (i == 0 || x + width <= maxWidth) {
                    // While the child stays on the row, the row height becomes that of the tallest
                    // child so far.
                    height = newRowHeight;
                } else {
                    x = this.getPaddingLeft();
                    // On a wrap, y grows by the finished row's height.
                    y += rowHeight;
                }

                x += width;
                // After a wrap this is the new child's height alone, which starts the next row.
                rowHeight = height;
            }
        }

        // Set the measured dimensions.
        y += rowHeight;

        // Width is always the spec size, however much of it the rows use.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED takes the content height, while EXACTLY keeps the spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            h = y + this.getPaddingBottom();
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // Shrink to the content when it needs less than the available height.
            if (this.getPaddingBottom() + y < maxHeight) {
                h = y + this.getPaddingBottom();
            }
        }

        this.setMeasuredDimension(w, h);
    }

    /**
     * The spacing fields are final, so they are fixed when the params are built.
     */
    public static class SpacingLayoutParams extends ViewGroup.LayoutParams {

        public final int horizontalSpacing;
        public final int verticalSpacing;

        /**
         * Creates layout parameters with the specified spacing; the width
         * matches the parent and the height wraps the content.
         *
         * @param horizontalSpacing the horizontal spacing for this child
         * @param verticalSpacing   the vertical spacing for this child
         */
        public SpacingLayoutParams(final int horizontalSpacing,
                                   final int verticalSpacing) {
            super(MATCH_PARENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }
}
