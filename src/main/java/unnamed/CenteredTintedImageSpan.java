/*
 * Draws an inline drawable centred vertically on the text and reports font metrics that make the
 * line tall enough to hold it. getSize centres the drawable on the midpoint of the paint's
 * ascent-to-descent span, and draw translates to the matching point below the baseline before
 * drawing. A tint, when given, is applied as a colour filter only for the duration of one draw.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredTintedImageSpan extends ImageSpan {

    /**
     * Null means no tint; otherwise the colour is applied with SRC_IN, which keeps the drawable's
     * alpha shape and replaces its colours.
     */
    private Integer tintColor;

    public CenteredTintedImageSpan(Drawable d, String source, Integer tintColor) {
        super(d, source);
        this.tintColor = tintColor;
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        if (tintColor != null) {
            b.setColorFilter(new BlendModeColorFilter(tintColor, BlendMode.SRC_IN));
        }
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Top edge of the drawable; with baseline y=100, ascent -20, descent 5 and a 10 px tall
        // drawable, integer division gives 100+5-12-5 = 88.
        int transY = (((y + fontMetricsInt.descent) - ((fontMetricsInt.descent - fontMetricsInt.ascent) / 2) - (b.getBounds().bottom - b.getBounds().top) / 2));

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

       // Cleared only when this span set a filter, so the drawable carries no tint into later
       // draws.
       if (tintColor != null)  b.clearColorFilter();

    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int centerY = fmPaint.ascent + fontHeight / 2;

            // With ascent -20, descent 5 and a 30 px drawable, centerY is -20+12 = -8, so
            // top/ascent become -23 and bottom/descent 7.
            fm.top =  fm.ascent = centerY - (rect.bottom - rect.top) / 2;
            fm.bottom = fm.descent  = centerY + (rect.bottom - rect.top) / 2;
        }
        // Equals the width only when the bounds start at x 0.
        return rect.right;
    }
}
