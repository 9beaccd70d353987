package unnamed;

import android.content.Context;
import android.graphics.Color;

public class ElevationOverlayProvider {
  /**
   * The integer product 510 is divided as a float, giving 5.1, which rounds to an alpha of 5 out
   * of 255.
   */
  private static final int OVERLAY_ACCENT_COLOR_ALPHA = Math.round(255 * 2 / 100f);
  private final boolean enabled;
  private final int overlayColor;
  private final int accentColor;
  private final int surfaceColor;
  private final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    // The theme lookups receive false and 0 as their fallback arguments.
    this(
            ThemeAttributes.resolveBoolean(context, MaterialAttrs.elevationOverlayEnabled, false),
            ThemeColors.getColor(context, MaterialAttrs.elevationOverlayColor, 0),
            ThemeColors.getColor(context, MaterialAttrs.elevationOverlayAccentColor, 0),
            ThemeColors.getColor(context, MaterialAttrs.colorSurface, 0),
            context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlayProvider(
          boolean enabled,
          int overlayColor,
          int accentColor,
          int surfaceColor,
          float displayDensity) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  /**
   * Returns true if the given <code>color</code>, ignoring its alpha, is equal to this ElevationOverlayProvider's surfaceColor.
   */
  private boolean isSurfaceColor(int color) {
    return ArgbFactory.withAlpha(color, 255) == surfaceColor;
  }

  /**
   * Calculates an alpha value in the range [0, 1] that should be used to apply the overlay color
   * over a surface to represent overlay elevation.
   *
   * @param elevation The elevation (z-axis) value to apply the overlay at, in absolute pixels
   * @return A float in the range [0, 1] that is the alpha that should be applied to the overlay color
   */
  public float calculateOverlayAlpha(float elevation) {
    // A zero or negative density or elevation means no overlay. This also avoids dividing by zero
    // below.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }

    // 4.5 * ln(dp + 1) + 2
    float dp = elevation / displayDensity;
    // At density 2 and elevation 2px, dp is 1, so alpha = (4.5 * ln 2 + 2) / 100, which is about
    // 0.051.
    float alpha = ((4.5f * (float) Math.log1p(dp)) + 2) / 100f;

    return Math.min(alpha, 1f);
  }

  /**
   * Composite the overlay color with the surface in a translucent layer whose alpha is derived from the given
   * <code>elevation</code> and return the resulting composited color, keeping the alpha of <code>backgroundColor</code>.
   */
  public int compositeOverlay(int backgroundColor, float elevation) {
    float overlayAlpha = calculateOverlayAlpha(elevation);
    // Composite the overlay over the background
    int backgroundAlpha = Color.alpha(backgroundColor);
    // Discard the background alpha so that we don't produce a composited color which has an alpha that is
    // larger than the foreground color's alpha
    backgroundColor = ArgbFactory.withAlpha(backgroundColor, 255);
    int compositeColor = ThemeColors.layerWithAlpha(backgroundColor, overlayColor, overlayAlpha);

    // The accent layer is added only when some overlay was applied. At zero elevation only the
    // opaque background remains.
    if (overlayAlpha > 0 && accentColor != Color.TRANSPARENT) {
      compositeColor =
              ThemeColors.layer(compositeColor, ArgbFactory.withAlpha(accentColor, OVERLAY_ACCENT_COLOR_ALPHA));
    }
    // The background's original alpha is restored last, so the result keeps the caller's
    // transparency.
    return ArgbFactory.withAlpha(compositeColor, backgroundAlpha);
  }

  /**
   * Composite the overlay color with the background color, if the background color is
   * <code>colorSurface</code>, in a translucent layer to replicate a surface tinting effect and return the composited color.
   * If the background color is not <code>colorSurface</code> or if surface tinting is disabled, the original <code>backgroundColor</code>
   * will be returned.
   *
   * @param backgroundColor The current background color
   * @param elevation       The elevation (z-axis) value to apply the overlay at
   * @return The input background color composited with the overlay color at a specified opacity
   * if <code> backgroundColor</code> is <code>colorSurface</code>
   */
  public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
    if (enabled && isSurfaceColor(backgroundColor)) {
      // If surface tinting is enabled and we are currently on a surface color
      return compositeOverlay(backgroundColor, elevation);
    }

    return backgroundColor;
  }

  /**
   * Composite the overlay color with <code>colorSurface</code>, in a translucent layer, to replicate a
   * surface tinting effect and return the composited color.
   *
   * @param elevation The elevation (z-axis) value to apply the overlay at
   * @return <code>colorSurface</code> composited with the overlay color at a specified opacity
   */
  public int compositeSurfaceOverlay(float elevation) {
    return compositeOverlayIfNeeded(surfaceColor, elevation);
  }

  /**
   * True if this {@link ElevationOverlayProvider} will composite a translucent
   * overlay over any <code>colorSurface</code> background that has an elevation > 0. In other words, surface
   * tinting is enabled.
   *
   * @return true if elevation overlays are enabled
   */
  public boolean isEnabled() {
    return enabled;
  }
}
