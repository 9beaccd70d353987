/*
 * Binds the text formatting toolbar layout. It inflates the layout or takes an existing root,
 * looks up the bold, italics, subscript, superscript and symbols buttons by id, and keeps them in
 * final fields. A missing button stops binding with a NullPointerException that names its id. The
 * root must be a ConstraintLayout; it is stored twice, as rootView behind getRoot() and as the
 * public rootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextFormattingToolbarBinding {
  private final ConstraintLayout rootView;

  public final ImageView boldButton;

  public final ImageView italicsButton;

  public final ImageView subscriptButton;

  public final ImageView superscriptButton;

  public final ImageView symbolsButton;

  public final ConstraintLayout rootLayout;

  private TextFormattingToolbarBinding(ConstraintLayout rootView,
      ImageView boldButton, ImageView italicsButton,
      ImageView subscriptButton, ImageView superscriptButton,
      ImageView symbolsButton, ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.boldButton = boldButton;
    this.italicsButton = italicsButton;
    this.subscriptButton = subscriptButton;
    this.superscriptButton = superscriptButton;
    this.symbolsButton = symbolsButton;
    this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TextFormattingToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TextFormattingToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs. When attachToParent is true, the root is added by hand, so parent must
    // then be non-null.
    View root = inflater.inflate(LayoutIds.text_formatting_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextFormattingToolbarBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // Any missing view breaks out of this block to the throw below; reaching the return means all
    // five were found.
    missingId: {
      id = ResourceIds.bold_button;
      ImageView boldButton = BindingViews.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      id = ResourceIds.italics_button;
      ImageView italicsButton = BindingViews.findChildViewById(rootView, id);
      if (italicsButton == null) {
        break missingId;
      }

      id = ResourceIds.subscript_button;
      ImageView subscriptButton = BindingViews.findChildViewById(rootView, id);
      if (subscriptButton == null) {
        break missingId;
      }

      id = ResourceIds.superscript_button;
      ImageView superscriptButton = BindingViews.findChildViewById(rootView, id);
      if (superscriptButton == null) {
        break missingId;
      }

      id = ResourceIds.symbols_button;
      ImageView symbolsButton = BindingViews.findChildViewById(rootView, id);
      if (symbolsButton == null) {
        break missingId;
      }

      // Casts without checking, so a root of any other type throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new TextFormattingToolbarBinding((ConstraintLayout) rootView, boldButton,
          italicsButton, subscriptButton, superscriptButton, symbolsButton, rootLayout);
    }
    // Example: if the italics button is absent, id still holds ResourceIds.italics_button, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
