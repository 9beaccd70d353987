/*
 * Static helpers that get and set an ImageView's image tint list and tint mode. Each public method
 * forwards to the nested Api21Impl, which calls the matching ImageView method directly. No version
 * check or fallback happens here.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageViewTintHelper {
    public static ColorStateList getImageTintList(ImageView imageView) {
        return ImageViewTintHelper.Api21Impl.getImageTintList(imageView);
    }

    public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
        return ImageViewTintHelper.Api21Impl.getImageTintMode(imageView);
    }

    public static void setImageTintList(ImageView imageView, ColorStateList colorStateList) {
        ImageViewTintHelper.Api21Impl.setImageTintList(imageView, colorStateList);
    }

    public static void setImageTintMode(ImageView imageView, PorterDuff.Mode mode) {
        ImageViewTintHelper.Api21Impl.setImageTintMode(imageView, mode);
    }

    /**
     * Holds the direct ImageView tint calls; each one passes its arguments straight through and
     * takes the view first.
     */
    static class Api21Impl {
        static ColorStateList getImageTintList(ImageView imageView) {
            return imageView.getImageTintList();
        }
        static PorterDuff.Mode getImageTintMode(ImageView imageView) {
            return imageView.getImageTintMode();
        }
        static void setImageTintList(ImageView imageView, ColorStateList tintList) {
            imageView.setImageTintList(tintList);
        }
        static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
            imageView.setImageTintMode(tintMode);
        }
    }
}
