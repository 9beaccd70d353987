/*
 * Draws one dashed line through the middle of the view, horizontally or vertically, unless a
 * background drawable has been set, in which case nothing is drawn. init reads the dash gap,
 * length and thickness from dimension resources and the color from the colorOutline theme
 * attribute. It lets XML attributes override the three sizes and the orientation, then builds a
 * single Paint that carries the dash effect. onMeasure sizes the thin side to the stroke plus one
 * pixel, and onDraw rebuilds the path from the current size on each draw.
 */
package com.belrelor.android.app.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.StyleableIds;
import unnamed.ResDimen;
import unnamed.AttrRes;
import unnamed.ThemeAttributeResolver;

public class DashedLineView extends View {

    private static final int defaultDashGap = ResDimen.default_dash_gap;
    private static final int defaultDashLength = ResDimen.default_dash_length;
    private static final int defaultDashStroke = ResDimen.default_dash_stroke_width;

    /**
     * Set by setBackground. While it is true, onDraw draws nothing, so the background takes the
     * place of the dashes.
     */
    private boolean hasBackground;

    private int dashThickness;
    private Path path;
    private Paint paint;

    /**
     * Compared with LinearLayout.HORIZONTAL, which is 0. A view built without attributes keeps the
     * field default of 0 and draws horizontally, and any other value means vertical.
     */
    private int orientation;

    public DashedLineView(final Context context) {
        super(context);
        init(context, null);
    }

    public DashedLineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DashedLineView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // getDimension returns a float that is truncated here; for example, 4.7 px becomes 4.
        int dashGap = (int) context.getResources().getDimension(defaultDashGap);
        int dashLength = (int) context.getResources().getDimension(defaultDashLength);
        dashThickness = (int) context.getResources().getDimension(defaultDashStroke);
        // The color comes only from the theme; no XML attribute overrides it.
        int dashColor = ThemeAttributeResolver.resolveThemeAttribute(this.getContext(), AttrRes.colorOutline);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableIds.DashedLineView,
                    0, 0);

            try {
                // Each lookup falls back to the resource default read above when the attribute is
                // absent.
                dashGap = typedArray.getDimensionPixelSize(StyleableIds.DashedLineView_dashGap, dashGap);
                dashLength = typedArray.getDimensionPixelSize(StyleableIds.DashedLineView_dashLength, dashLength);
                dashThickness = typedArray.getDimensionPixelSize(StyleableIds.DashedLineView_dashThickness, dashThickness);
                orientation = typedArray.getInt(StyleableIds.DashedLineView_orientation, LinearLayout.HORIZONTAL);
            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                typedArray.recycle();
            }
        }

        path = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dashColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);

        // Intervals are {on, off}. With length 6 and gap 4, each dash is 6 px followed by 4 px of
        // space, repeating every 10 px from phase 0.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{dashLength, dashGap}, 0);
        paint.setPathEffect(dashPathEffect);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (hasBackground) {
            return;
        }

        // Reset on each draw because the size can change between draws; without it, old lines
        // would stay in the path.
        path.reset();
        if (orientation == LinearLayout.HORIZONTAL) {
            final float centerY = (float) this.getHeight() * 0.5f;
            path.moveTo(0, centerY);
            path.lineTo(this.getWidth(), centerY);
        } else {
            final float centerX = (float) this.getWidth() * 0.5f;
            path.moveTo(centerX, 0);
            path.lineTo(centerX, this.getHeight());
        }

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // One pixel more than the stroke. With a 2 px stroke, a horizontal line is measured 3 px
        // tall whatever height the parent offers.
        int desiredThickness = dashThickness + 1;

        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    desiredThickness);

        } else {
            setMeasuredDimension(
                    desiredThickness,
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }

    @Override
    public void setBackground(final Drawable background) {
        hasBackground = background != null;
        super.setBackground(background);
    }
}
