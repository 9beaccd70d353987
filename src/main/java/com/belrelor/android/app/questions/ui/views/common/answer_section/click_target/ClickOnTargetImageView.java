/*
 * Draws each placed target as a filled circle with an outline on top of the zoomable image. A
 * target's center is scaled by the drawable's intrinsic width and height and then mapped through
 * the image matrix, so markers follow zoom and pan. setTargets replaces the whole list and
 * triggers a redraw, and the fill color follows the view's enabled state.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.click_target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belrelor.android.app.questions.models.click_on_target.ClickTarget;
import com.belrelor.android.app.ui.touch_photo_view.TouchPhotoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttrRes;
import unnamed.DimenIds;
import unnamed.ThemeAttributeResolver;

public final class ClickOnTargetImageView extends TouchPhotoView {

    private final Paint       strokePaint      = new Paint();
    private final Paint       enabledFillPaint = new Paint();
    private final Paint       disabledFillPaint = new Paint();

    private int               innerRadius;

    private final List<ClickTarget> targets          = new ArrayList<>();

    public ClickOnTargetImageView(Context context) {
        this(context, null);
    }

    public ClickOnTargetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickOnTargetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a drawable there is no intrinsic size to scale by, so no targets are drawn.
        if (getDrawable() != null) {
            for (ClickTarget p : targets) {

                drawTarget(canvas, p);
            }
        }
    }

    public List<ClickTarget> getTargets() {
        // Returns the live list, so changes by callers alter what the next draw shows.
        return targets;
    }

    public void setTargets(List<ClickTarget> target) {
        // The entries are copied into the view's own list, and invalidate schedules the redraw.
        targets.clear();
        targets.addAll(target);
        invalidate();
    }

    private void drawTarget(Canvas canvas, ClickTarget target) {
        double clickPointX = target.getCenterX();
        double clickPointY = target.getCenterY();

        // Map target to the image
        float[] array = { (float)(getDrawable().getIntrinsicWidth() * clickPointX), (float)(getDrawable().getIntrinsicHeight() * clickPointY) };
        // Example: an 800 by 600 drawable with center 0.25, 0.5 gives 200, 300 in image pixels; at
        // a 2x zoom with no pan the matrix maps this to 400, 600 in view pixels.
        getImageMatrix().mapPoints(array);

        // draw target
        canvas.drawCircle(array[0], array[1], innerRadius, isEnabled() ? enabledFillPaint : disabledFillPaint);
        canvas.drawCircle(array[0], array[1], innerRadius, strokePaint);
    }

    private void initPaints(Context context) {
        // In the layout editor preview the paints keep their defaults and innerRadius stays 0.
        if (isInEditMode()) {
            return;
        }
        final int strokeWidth = getResources().getDimensionPixelSize(DimenIds.cot_target_outer_stroke_width);
        innerRadius = getResources().getDimensionPixelSize(DimenIds.cot_target_inner_radius);

        // The fill paints keep the default FILL style; only strokePaint is set to STROKE and
        // antialiased.
        enabledFillPaint.setStrokeWidth(0f);
        enabledFillPaint.setColor(ThemeAttributeResolver.resolveThemeAttribute(context, AttrRes.colorPrimary));

        disabledFillPaint.setStrokeWidth(0f);
        disabledFillPaint.setColor(ThemeAttributeResolver.resolveThemeAttribute(context, AttrRes.colorOutline));

        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(ThemeAttributeResolver.resolveThemeAttribute(context, AttrRes.colorOnPrimary));
        strokePaint.setStyle(Paint.Style.STROKE);
    }
}
