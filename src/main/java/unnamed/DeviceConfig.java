/*
 * Reads device and theme facts from a Context on each call, with nothing cached: the target SDK
 * level, the display width, a screen size bucket from configuration sizes in dp, and action bar
 * sizes from resources and the actionBarStyle theme attributes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceConfig {
    private Context context;

    private DeviceConfig(Context context) {
        this.context = context;
    }

    public static DeviceConfig of(Context context) {
        return new DeviceConfig(context);
    }

    public boolean isLegacyTargetSdk() {
        ApplicationInfo info = context.getApplicationInfo();
        // True only when the app targets an API level below ICE_CREAM_SANDWICH.
        return info.targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public int getHalfScreenWidth() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Integer division truncates, so a width of 1081 pixels gives 540.
        return metrics.widthPixels / 2;
    }

    /**
     * Returns the window size class from the set of predefined buckets.
     */
    public int getScreenSizeBucket() {
        Configuration config = context.getResources().getConfiguration();
        int screenWidth = config.screenWidthDp;
        int screenHeight = config.screenHeightDp;
        int smallestScreenWidth = config.smallestScreenWidthDp;
        // Example: smallest width 411, width 411 and height 891 pass both tests, and 411 >= 360
        // returns 3; width 320 returns 2; width 550 with smallest width 550 fails width < 500 and
        // returns 4; smallest width 720 returns 5.
        if (smallestScreenWidth <= 600
                && screenWidth <= 600 && (screenWidth <= 960 || screenHeight <= 720)
                && (screenWidth <= 720 || screenHeight <= 960)) {
            if (screenWidth < 500
                    && (screenWidth <= 640 || screenHeight <= 480)
                    && (screenWidth <= 480 || screenHeight <= 640)) {
                if (screenWidth>= 360)
                    return 3;
                return 2;
            }
            return 4;
        }
        return 5;
    }

    public int getStackedTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(Dimens.abc_action_bar_stacked_tab_max_width);
    }

    public int getActionBarHeight() {
        TypedArray a = context.obtainStyledAttributes(null,
                Styleables.ActionBar, Attrs.actionBarStyle, 0);
        // Falls back to 0 when the style sets no height.
        final int height = a.getLayoutDimension(Styleables.ActionBar_height, 0);
        final Resources r = context.getResources();
        final int result;
        // Without embedded tabs the height is capped by the stacked max height dimension; the
        // TypedArray is recycled only after the value has been read.
        if (!shouldEmbedTabs()) {
            result = Math.min(height,
                    r.getDimensionPixelSize(Dimens.abc_action_bar_stacked_max_height));
        } else {
            result = height;
        }
        a.recycle();
        return result;
    }

    public boolean shouldEmbedTabs() {
        return context.getResources().getBoolean(Bools.abc_action_bar_embed_tabs);
    }

    public boolean isDefaultEnabled() {
        return true;
    }
}
