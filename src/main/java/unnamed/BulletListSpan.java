/*
 * Draws a list marker in the leading margin of a span and reserves margin width for it. The marker
 * is either a bullet or a number followed by a period. Sizes are fixed dp values, turned into
 * pixels once at construction from the given display metrics.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;

public class BulletListSpan implements LeadingMarginSpan {
   private final int bulletNumber;
   private final int textSize;
   private final int leadingGap;
   private final int trailingGap;
   private final int markerUnit;

   public BulletListSpan(DisplayMetrics metrics) {
      // -1 marks an unnumbered span and selects the bullet glyph.
      this(metrics, -1);
   }

   public BulletListSpan(DisplayMetrics metrics, int bulletNumber) {
      this.bulletNumber = bulletNumber;
      this.textSize = DisplayUtils.dpToPixelsWithMetrics(metrics, 18);
      this.leadingGap = DisplayUtils.dpToPixelsWithMetrics(metrics, 12);
      this.trailingGap = DisplayUtils.dpToPixelsWithMetrics(metrics, 8);
      this.markerUnit = DisplayUtils.dpToPixelsWithMetrics(metrics, 6);
   }

   @Override
   public void drawLeadingMargin(
      Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout
   ) {
      // Only the line where this span starts gets a marker; later lines of the same item keep the
      // margin but draw nothing.
      if (((Spanned)text).getSpanStart(this) == start) {
         // Works on a copy so the fill, size and color changes don't alter the paint used to draw
         // the text.
         Paint markerPaint = new Paint(paint);
         markerPaint.setStyle(Paint.Style.FILL);
         markerPaint.setTextSize((float)this.textSize);
         markerPaint.setColor(Color.parseColor("#1b344c"));
         if (this.bulletNumber != -1) {
            canvas.drawText(this.bulletNumber + ".", (float)(x + dir + this.leadingGap), (float)baseline, markerPaint);
         } else {
            canvas.drawText("•", (float)(x + dir + this.leadingGap), (float)baseline, markerPaint);
         }
      }
   }

   @Override
   public int getLeadingMargin(boolean first) {
      int markerWidth = this.markerUnit;
      if (this.bulletNumber != -1) {
         // A number and its period get twice the unit width; with gaps of 12 and 8 px and a unit
         // of 6 px, the margin is 12 + 12 + 8 = 32 px instead of 26 px.
         markerWidth *= 2;
      }

      return this.leadingGap + markerWidth + this.trailingGap;
   }
}
