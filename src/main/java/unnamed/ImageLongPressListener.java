package unnamed;

import android.widget.ImageView;

/**
 * Told when the reader long-presses an image of a page: the image view, its url and its alt text.
 */
public interface ImageLongPressListener {
    void loadThumbnail(ImageView view, String url, String altText);
}
