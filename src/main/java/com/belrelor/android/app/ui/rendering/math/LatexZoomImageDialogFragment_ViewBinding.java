/*
 * Connects a LatexZoomImageDialogFragment to its views through the Butterknife Unbinder contract.
 * The constructor finds the enlarged image and the back button in the source view, stores them in
 * the fragment's fields and routes back-button clicks to onBackClicked. unbind reverses all of
 * this and can succeed only once.
 */
package com.belrelor.android.app.ui.rendering.math;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.belrelor.android.app.R;

import unnamed.BindingClickListener;
import unnamed.ViewBindingUtils;

public class LatexZoomImageDialogFragment_ViewBinding implements Unbinder {
  private LatexZoomImageDialogFragment target;

  private View backButtonView;

  public LatexZoomImageDialogFragment_ViewBinding(final LatexZoomImageDialogFragment target,
      View source) {
    this.target = target;

    target.imageView = ViewBindingUtils.findViewAsType(source, R.id.img_enlarged, "field 'imageView'", ImageView.class);
    View view;
    view = ViewBindingUtils.findView(source, R.id.btn_back, "field 'backButton' and method 'onBackClicked'");
    target.backButton = ViewBindingUtils.castView(view, R.id.btn_back, "field 'backButton'", Button.class);
    // Kept apart from the fragment field so unbind can still detach the click listener after that
    // field is cleared.
    backButtonView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void handleClick(View clicked) {
        target.onBackClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LatexZoomImageDialogFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageView = null;
    target.backButton = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
