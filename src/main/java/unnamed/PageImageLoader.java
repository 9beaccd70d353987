/*
 * Loads web images through Glide and LaTeX pictures through a LatexImageLoader into ImageViews and
 * into ImageSpans inside TextViews. Every Glide target is recorded under its ContentBlock key, so
 * clear can cancel one block's requests and clearAll can cancel every block's. For spans, the
 * loaded drawable replaces the original span over the same range with the same flags, and the text
 * is then set again. LaTeX pictures are rasterized into tinted bitmaps at three quarters of their
 * intrinsic size, capped to a maximum width. The targets map is guarded by this object's monitor
 * through the synchronized methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belrelor.android.app.logging.LogDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PageImageLoader {

  private Context context;
  private LatexImageLoader pictureLoader;
  /**
   * Provides the colorOnBackground tint applied to rasterized LaTeX bitmaps.
   */
  private final ResourceProvider colorProvider;

  public PageImageLoader(
      Context context, ResourceProvider colorProvider, LatexImageLoader pictureLoader) {
    this.context = context;
    this.colorProvider = colorProvider;
    this.pictureLoader = pictureLoader;
  }

  /**
   * Returns null for a null drawable or a non-positive size, and otherwise a bitmap drawable whose
   * bounds match its pixel size.
   */
  private BitmapDrawable rasterize(PictureDrawable drawable, int maxWidth) {
    if (drawable == null) {
      return null;
    }

    int height = drawable.getIntrinsicHeight();
    int width = drawable.getIntrinsicWidth();

    // Skip images without a positive intrinsic size
    if (height <= 0 || width <= 0) {
      return null;
    }

    // Shrink the intrinsic size to three quarters
    height = (3 * height) >> 2;
    width = (3 * width) >> 2;

    // Scale image down if needed so it fits within the maximum width
    if (width > maxWidth) {
      // For example, intrinsic 200x100 shrinks to 150x75, and with maxWidth 120 the height becomes
      // 75*120/150 = 60 and the width 120, keeping the aspect ratio with integer division.
      height = (height * maxWidth / width);
      width = maxWidth;
    }

    // Shrinking and integer division can round a side down to zero. For example, an intrinsic
    // height of 1 gives (3*1)>>2 = 0, and Bitmap.createBitmap rejects zero sizes.
    if (width <= 0 || height <= 0) {
      return null;
    }

    Picture picture = drawable.getPicture();

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    // The picture is stretched into the target rectangle, which scales it to the computed width
    // and height.
    canvas.drawPicture(picture, new Rect(0, 0, width, height));

    BitmapDrawable bm = new BitmapDrawable(context.getResources(), bitmap);
    bm.setBounds(0, 0, width, height);
    bm.setTint(colorProvider.getColor(AttrRes.colorOnBackground));

    return bm;
  }

  private RequestBuilder<Drawable> requestDrawable(String source) {
    return Glide.with(context).load(source);
  }

  private RequestBuilder<PictureDrawable> requestPicture(String latex) {
    return pictureLoader.loadLatexPlain(latex);
  }

  // keep track of all targets so we can dispose of them when needed
  private Map<String, List<Target<?>>> targets = new HashMap<>();

  /**
   * Cancels the Glide requests recorded for one block but leaves its list in the map; clear and
   * clearAll remove the entry. A failure clearing one target is logged, and the remaining targets
   * are still cleared.
   */
  private synchronized void clearTargets(String blockKey) {
    List<Target<?>> entryTargets = targets.get(blockKey);
    if (entryTargets != null) {
      for (Target<?> target : entryTargets) {
        try {
          Glide.with(context).clear(target);
        } catch (IllegalArgumentException e) {
          LogDispatcher.debug("Native pages image loader", "cannot clear image target");
        }
      }
    }
  }

  /**
   * Appends to the block's list, creating it on first use. Repeated loads for the same key
   * accumulate targets until that block is cleared.
   */
  private synchronized void addTarget(Target<?> target, String blockKey) {
    List<Target<?>> targetList = targets.get(blockKey);

    if (targetList == null) {
      targetList = new ArrayList<>();
    }

    targetList.add(target);
    targets.put(blockKey, targetList);
  }

  // Replace the given span within the given spannable. This ensures the view updates.
  private static void replaceSpanInText(
      TextView tv, Spannable sb, Object originalSpan, Object replacementSpan) {

    int spanStart = sb.getSpanStart(originalSpan);
    int spanEnd = sb.getSpanEnd(originalSpan);
    int spanFlags = sb.getSpanFlags(originalSpan);

    // A span no longer attached to the text reports -1, so a span that was already replaced or
    // removed is left alone and a late second callback does nothing.
    if (spanStart == -1 || spanEnd == -1 || spanFlags == 0) {
      return;
    }

    sb.removeSpan(originalSpan);
    sb.setSpan(replacementSpan, spanStart, spanEnd, spanFlags);

    // Setting the text again makes the TextView lay out and draw the new span.
    tv.setText(sb);
  }

  /**
   * Clear all triggered network requests.
   *
   */
  public synchronized void clearAll() {
    // Entries are removed through the iterator so the map can be changed while its keys are
    // walked. Calling the synchronized clearTargets from here works because Java monitors are
    // reentrant.
    Iterator<String> iter = targets.keySet().iterator();
    while (iter.hasNext()) {
      // Stop the network requests
      String blockKey = iter.next();
      clearTargets(blockKey);

      // clear all the targets
      iter.remove();
    }
  }

  /**
   * Loads an image into the given view and ties its lifecycle to the given ContentBlock.
   *
   */
  public void loadImage(
      String imageUrl, ContentBlock block, int maxSize, final ImageView target) {

    RequestBuilder<Drawable> drawable = requestDrawable(imageUrl);

    // Apply the placeholder transform bounded by maxSize
    drawable = drawable.transform(new PlaceholderTransform(maxSize));

    // into() returns the target it was given, which is then recorded under the block key for later
    // clearing.
    addTarget(
        drawable.into(
            new CustomTarget<Drawable>() {
              @Override
              public void onResourceReady(Drawable resource, Transition<? super Drawable> g) {
                // Animated drawables are started before being shown, so they play as soon as they
                // appear.
                if (resource instanceof Animatable) {
                  ((Animatable) resource).start();
                }
                target.setImageDrawable(resource);
              }

              @Override
              public void onLoadCleared(Drawable placeholder) {
                Glide.with(context).clear(this);
              }
            }),
        block.key());
  }

  /**
   * Loads a Latex picture into a textview.
   *
   */
  public void loadPictureSpan(
      String latex, ContentBlock dataRow, int maxSize, TextView target, Spannable sb,
      final ImageSpan span) {

    RequestBuilder<PictureDrawable> drawable = requestPicture(latex);

    addTarget(
        drawable.into(
            new CustomTarget<PictureDrawable>() {
              @Override
              public void onResourceReady(
                  PictureDrawable resource, Transition<? super PictureDrawable> g) {
                // A null rasterization, from a zero or non-positive size, leaves the original span
                // in place.
                BitmapDrawable d = rasterize(resource, maxSize);
                if (d != null) {
                  // A span with no source gets an empty string rather than null.
                  String source = span.getSource() == null ? "" : span.getSource();
                  // Tinted with the text color the view has at the moment the picture arrives.
                  ImageSpan newSpan = new TintedImageSpan(d, source, target.getCurrentTextColor());
                  replaceSpanInText(target, sb, span, newSpan);
                }
              }

              @Override
              public void onLoadCleared(Drawable placeholder) {
                Glide.with(context).clear(this);
              }

              @Override
              public void onLoadFailed(final Drawable errorDrawable) {
                // A failed LaTeX load swaps in FallbackDrawable(true); the web image path uses
                // FallbackDrawable(false).
                replaceSpanInText(target, sb, span, new FallbackDrawable(true));
              }
            }),
        dataRow.key());
  }

  /** Load image into generic span within the textview */
  public void loadImageSpan(String imageUrl, ContentBlock dataRow, TextView target, Spannable sb,
      final ImageSpan span) {

    addTarget(
        requestDrawable(imageUrl)
            .into(
                new CustomTarget<Drawable>() {
                  @Override
                  public void onResourceReady(
                      Drawable resource, Transition<? super Drawable> g) {
                    String source = span.getSource() == null ? "" : span.getSource();
                    ImageSpan newSpan = new SourceDrawableSpan(resource, source);
                    replaceSpanInText(target, sb, span, newSpan);

                    if (resource instanceof Animatable) {
                      ((Animatable) resource).start();
                    }
                  }

                  @Override
                  public void onLoadCleared(Drawable placeholder) {
                    Glide.with(context).clear(this);
                  }

                  @Override
                  public void onLoadFailed(final Drawable errorDrawable) {
                    replaceSpanInText(target, sb, span, new FallbackDrawable(false));
                  }
                }),
        dataRow.key());
  }

  /**
   * Cancels one block's requests and drops its entry, so later loads for that key start a new
   * list.
   */
  public synchronized void clear(String blockKey) {
    clearTargets(blockKey);
    targets.remove(blockKey);
  }
}
