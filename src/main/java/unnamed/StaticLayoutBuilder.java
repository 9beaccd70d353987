/*
 * Collects text layout options and turns them into an Android StaticLayout. obtain sets defaults
 * (whole text, normal alignment, no line limit, no extra spacing, padding on), the setters change
 * them and return this, and build applies the single-line and right-to-left cases before handing
 * everything to StaticLayout.Builder.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

final class StaticLayoutBuilder {
  static final int DEFAULT_HYPHENATION_FREQUENCY = 1;

  private CharSequence text;

  private final TextPaint paint;

  private final int width;

  private Layout.Alignment alignment;

  private int maxLines;

  private float lineSpacingMult;

  private int hyphenationFrequency;

  private boolean includePad;

  private boolean rtl;

  private TextUtils.TruncateAt ellipsize;

  /**
   * start stays 0; end starts at the text length and build() clamps it.
   */
  private int start;

  private int end;

  private float lineSpacingAdd;

  private StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
    this.text = text;
    this.paint = paint;
    this.width = width;
    this.start = 0;
    // text.length() is called here, so text must be non-null even though build() replaces a null
    // text with an empty one.
    this.end = text.length();
    this.alignment = Layout.Alignment.ALIGN_NORMAL;
    this.maxLines = Integer.MAX_VALUE;
    this.lineSpacingAdd = 0.0f;
    this.lineSpacingMult = 1.0f;
    this.hyphenationFrequency = DEFAULT_HYPHENATION_FREQUENCY;
    this.includePad = true;
    this.ellipsize = null;
  }

  public static StaticLayoutBuilder obtain(CharSequence text, TextPaint paint, int width) {
    return new StaticLayoutBuilder(text, paint, width);
  }

  public StaticLayout build() throws BuildException {
    if (this.text == null) {
      this.text = "";
    }
    // A negative width is treated as 0.
    int paintWidth = Math.max(0, this.width);
    CharSequence text = this.text;

    if (this.maxLines == 1) {
      // For one line the text is first ellipsized to fit paintWidth, so it can come back shorter
      // than end.
      text = TextUtils.ellipsize(text, this.paint, paintWidth, this.ellipsize);
    }

    // Clamping keeps the range inside that text: 40 chars ellipsized to 12 gives end 12, and the
    // field itself is overwritten.
    end = Math.min(text.length(), this.end);

    if (this.rtl && this.maxLines == 1) {
      // This overwrites the stored alignment, so it stays ALIGN_OPPOSITE for later builds too.
      this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
    }

    StaticLayout.Builder layout = StaticLayout.Builder.obtain(text, this.start, this.end, paint, paintWidth);
    layout.setAlignment(this.alignment);
    layout.setIncludePad(this.includePad);
    layout.setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
    if (this.ellipsize != null) {
      layout.setEllipsize(this.ellipsize);
    }
    layout.setMaxLines(this.maxLines);
    // Spacing is set only when it differs from the defaults 0 and 1.
    if (this.lineSpacingAdd != 0.0f || this.lineSpacingMult != 1.0f) {
      layout.setLineSpacing(this.lineSpacingAdd, this.lineSpacingMult);
    }

    // Hyphenation applies only to multi-line layouts.
    if (this.maxLines > 1) {
      layout.setHyphenationFrequency(this.hyphenationFrequency);
    }
    return layout.build();
  }

  public StaticLayoutBuilder setAlignment(Layout.Alignment alignment) {
    this.alignment = alignment;
    return this;
  }

  public StaticLayoutBuilder setEllipsize(TextUtils.TruncateAt ellipsize) {
    this.ellipsize = ellipsize;
    return this;
  }

  public StaticLayoutBuilder setHyphenationFrequency(int hyphenationFrequency) {
    this.hyphenationFrequency = hyphenationFrequency;
    return this;
  }

  public StaticLayoutBuilder setIncludePad(boolean includePad) {
    this.includePad = includePad;
    return this;
  }

  public StaticLayoutBuilder setRtl(boolean rtl) {
    this.rtl = rtl;
    return this;
  }

  public StaticLayoutBuilder setLineSpacing(float lineSpacingAdd, float lineSpacingMult) {
    this.lineSpacingAdd = lineSpacingAdd;
    this.lineSpacingMult = lineSpacingMult;
    return this;
  }

  public StaticLayoutBuilder setMaxLines(int maxLines) {
    this.maxLines = maxLines;
    return this;
  }

  // The callback is accepted but not used.
  public StaticLayoutBuilder setLineSpacingCallback(LineSpacingCallback callback) {
    return this;
  }

  static class BuildException extends Exception {
  }
}
