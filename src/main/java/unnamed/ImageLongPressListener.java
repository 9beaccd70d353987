package unnamed;

import android.widget.ImageView;

/**
 * Told when the reader long-presses an image of a page: the image view, its url and its alt text
 * (the page's thumbnail loader).
 */
public interface ImageLongPressListener extends ThumbnailLoader {
    void loadThumbnail(ImageView view, String url, String altText);
}
