/*
 * Converts between sRGB colors, CIE XYZ and CIE L* lightness. colorToY and colorToXyz linearise
 * each channel onto a 0–100 scale and multiply by RGB_TO_XYZ. yToLstar and lstarToY map luminance
 * Y (0–100) to and from L*, and toneToArgb rebuilds a neutral gray of a given L* by scaling
 * WHITE_POINT.
 */
package unnamed;

import android.graphics.Color;

final class CamUtils {
  // L* tone to ARGB
  static int toneToArgb(float tone) {
    // Tones below 1 or above 99 skip the curve and return pure black or white.
    if (tone < 1.0F) {
      return Color.BLACK;
    } else if (tone > 99.0F) {
      return Color.WHITE;
    } else {
      float fy = (tone + 16.0F) / 116.0F;
      // y is relative luminance on a 0–1 scale. Example: tone 50 gives fy = 66/116 ≈ 0.569, and y
      // ≈ 0.184.
      float y = tone > 8.0F ? fy * fy * fy : tone / 903.2963F;

      float fazz = fy * fy * fy;
      boolean fazzGreaterThanEpislon = fazz > 216.0F / 24389.0F;
      // fx and fz are the same value as the Y ratio, so X, Y and Z are the white point scaled
      // evenly, which yields a gray with no tint.
      float fx = fazzGreaterThanEpislon ? fazz : (116.0F * fy - 16.0F) / 903.2963F;
      float fz = fazzGreaterThanEpislon ? fazz : (116.0F * fy - 16.0F) / 903.2963F;
      float[] whitePoint = WHITE_POINT;
      float x = whitePoint[0] * fx;
      float z = whitePoint[2] * fz;

      // For tone 50 this passes roughly (17.5, 18.4, 20.0) as XYZ, a mid gray.
      return com.google.android.material.color.utilities.ColorUtils.argbFromXyz(x, whitePoint[1] * y, z);
    }
  }

  static float colorToLstar(int color) {
    return yToLstar(colorToY(color));
  }

  /**
   * y is expected on a 0–100 scale. Example: y 18.42 gives 0.1842, whose cube root ≈ 0.569, times
   * 116 minus 16 ≈ 50; y 100 gives L* 100.
   */
  static float yToLstar(float y) {
    float yNormalized = y / 100.0F;
    return yNormalized <= 216.0F / 24389.0F
        ? yNormalized * 903.2963F
        : (float) Math.cbrt(yNormalized) * 116.0F - 16.0F;
  }

  /**
   * t is not clamped: t 0 returns a, t 1 returns b, and values outside 0–1 extrapolate.
   */
  static float lerp(float a, float b, float t) {
    return a + (b - a) * t;
  }

  /**
   * Returns linear light on a 0–100 scale: 255 gives 100 and 0 gives 0. Small values use the
   * straight segment, e.g. 10 → 0.0392 → /12.92 ≈ 0.304.
   */
  static float channelToLinear(int channel) {
    float channelNormalized = channel / 255.0F;
    return (channelNormalized <= 0.04045F
            ? channelNormalized / 12.92F
            : (float) Math.pow((channelNormalized + 0.055F) / 1.055F, 2.4000000953674316))
        * 100.0F;
  }

  /**
   * outXyz must hold at least three elements; its first three are overwritten.
   */
  static void colorToXyz(int color, float[] outXyz) {
    float r = channelToLinear(Color.red(color));
    float g = channelToLinear(Color.green(color));
    float b = channelToLinear(Color.blue(color));

    outXyz[0] = r * RGB_TO_XYZ[0][0] + g * RGB_TO_XYZ[0][1] + b * RGB_TO_XYZ[0][2];
    outXyz[1] = r * RGB_TO_XYZ[1][0] + g * RGB_TO_XYZ[1][1] + b * RGB_TO_XYZ[1][2];
    outXyz[2] = r * RGB_TO_XYZ[2][0] + g * RGB_TO_XYZ[2][1] + b * RGB_TO_XYZ[2][2];
  }

  static float colorToY(int color) {
    float r = channelToLinear(Color.red(color));
    float g = channelToLinear(Color.green(color));
    float b = channelToLinear(Color.blue(color));

    // Only the Y row is used; its coefficients sum to 1, so white gives Y 100 and black 0.
    return r * RGB_TO_XYZ[1][0] + g * RGB_TO_XYZ[1][1] + b * RGB_TO_XYZ[1][2];
  }

  static float lstarToY(float lStar) {
    // Inverse of yToLstar with the 8 boundary in L*: lStar 50 gives (66/116)³ ≈ 0.184, returned as
    // ≈ 18.4.
    double value = lStar > 8.0F ? Math.pow((lStar + 16.0) / 116.0, 3.0) : lStar / 903.2963F;
    return (float) value * 100.0F;
  }

  static final float[][] XYZ_TO_LMS =
      new float[][] {
        new float[] {0.401288F, 0.650173F, -0.051461F},
        new float[] {-0.250268F, 1.204414F, 0.045854F},
        new float[] {-0.002079F, 0.048952F, 0.953127F}
      };

  static final float[][] LMS_TO_XYZ =
      new float[][] {
        new float[] {1.8620678F, -1.0112547F, 0.14918678F},
        new float[] {0.38752654F, 0.62144744F, -0.00897398F},
        new float[] {-0.0158415F, -0.03412294F, 1.0499644F}
      };

  static final float[] WHITE_POINT = new float[] {95.047F, 100.0F, 108.883F};

  static final float[][] RGB_TO_XYZ =
      new float[][] {
        new float[] {0.41233894F, 0.35762063F, 0.18051042F},
        new float[] {0.2126F, 0.7152F, 0.0722F},
        new float[] {0.01932141F, 0.11916382F, 0.9503448F}
      };
}
