/*
 * Full-screen, frameless dialog that shows a LaTeX image enlarged; attachZoomListener makes a tap
 * on a small image open it with the same loader and URL. Loading runs through loadImage, which
 * does nothing until the loader, URL and image view all exist; it is called from setImageUrl and
 * again from onCreateView, so whichever happens last starts the load. The loaded PictureDrawable
 * is drawn into a bitmap fitted to the view's size, keeping its aspect ratio, then tinted with the
 * theme's colorOnBackground. The back button cancels the dialog.
 */
package com.belrelor.android.app.ui.rendering.math;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.belrelor.android.app.BaseDialogFragment;
import com.bumptech.glide.request.target.ImageViewTarget;

import unnamed.LatexImageLoader;
import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.AttrRes;
import unnamed.StyleIds;
import unnamed.ThemeUtils;

public class LatexZoomImageDialogFragment extends BaseDialogFragment {
    private Button backButton;
    private ImageView imageView;
    private LatexImageLoader imageLoader;
    private String imageUrl;

    public static void attachZoomListener(ImageView imageView,
                                          String url,
                                          LatexImageLoader loader) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Only an AppCompatActivity offers a support FragmentManager; from any other
                // context the tap does nothing.
                if (context instanceof AppCompatActivity) {
                    FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                    LatexZoomImageDialogFragment dialogFragment = new LatexZoomImageDialogFragment();
                    // The loader must be set before the URL, since setImageUrl calls loadImage at
                    // once; here the view does not exist yet, so the real load happens in
                    // onCreateView.
                    dialogFragment.setImageLoader(loader);
                    dialogFragment.setImageUrl(url);
                    dialogFragment.show(fm, null);
                }
            }
        });
    }

    /**
     * Make the drawable fill at least one of the dimensions, preserving aspect ratio.
     */
    private Drawable toScaledDrawable(@Nullable PictureDrawable pictureDrawable,
                                      int width, int height) {
        // A null drawable, or one without a picture, is returned as is, so null stays null.
        if (pictureDrawable == null || pictureDrawable.getPicture() == null) {
            return pictureDrawable;
        }
        Picture picture = pictureDrawable.getPicture();
        float imageAspectRatio = (float) picture.getWidth() / (float) picture.getHeight();
        float viewAspectRatio = (float) width / (float) height;
        // Example: a 200x100 picture (ratio 2.0) in a 300x300 view (ratio 1.0) is wider, so height
        // becomes round(300/2.0)=150 and the bitmap is 300x150; a 100x200 picture gives width
        // round(300*0.5)=150.
        if (imageAspectRatio > viewAspectRatio) {
            height = Math.round(width / imageAspectRatio);
        } else {
            width = Math.round(height * imageAspectRatio);
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        // Drawing into the destination rect scales the picture to fill the whole bitmap.
        cv.drawPicture(picture, new Rect(0, 0, width, height));
        Drawable drawable = new BitmapDrawable(requireContext().getResources(), bmp);
        drawable.setBounds(0, 0, width, height);
        // Recolors the drawn pixels with the theme color, so the formula follows light or dark
        // themes.
        drawable.setTint(
                ThemeUtils.resolveThemeAttribute(requireContext(), AttrRes.colorOnBackground));
        return drawable;
    }

    private void onBackClicked(View v) {
        close();
    }

    private void loadImage(String url) {
        if (imageView != null && imageLoader != null && url != null) {
            imageLoader.loadLatex(url)
                .into(new ImageViewTarget<PictureDrawable>(imageView) {
                    @Override
                    protected void setResource(@NonNull PictureDrawable resource) {
                        // Uses the view's size at the moment the resource arrives, not when the
                        // load started.
                        imageView.setImageDrawable(toScaledDrawable(
                                resource, imageView.getWidth(), imageView.getHeight()));
                    }
                });
        }
    }

    private void close() {
        // Cancelling the dialog also dismisses it and with it this fragment.
        requireDialog().cancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before the fragment's view is put into the dialog, because window
        // features must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        loadImage(imageUrl);
    }

    public void setImageLoader(LatexImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, StyleIds.FullScreenDialog);
        // The opener hands in the loader, which no Bundle can keep: a dialog recreated after a
        // rotation has none and nothing to show, so it closes.
        if (imageLoader == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_latex_zoom, container, false);
        imageView = view.findViewById(ViewIds.img_enlarged);
        backButton = view.findViewById(ViewIds.btn_back);

        // Second load point: a URL set before the view existed is loaded here.
        loadImage(imageUrl);

        backButton.setOnClickListener(this::onBackClicked);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later loadImage call skips loading and no views are held after they are
        // destroyed.
        imageView = null;
        backButton = null;
    }
}
