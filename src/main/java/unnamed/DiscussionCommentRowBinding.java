/*
 * Gives typed access to the views of the discussion_comment_row layout: inflate builds the layout
 * and hands it to bind, which looks up each required child by ID and packs them into one immutable
 * holder. The root view is a LinearLayout and is stored both as root and as contentLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

/** Binding for the discussion_comment_row layout. */
public final class DiscussionCommentRowBinding {
  public final TextView dateLabel;

  public final ImageView icon;

  public final LinearLayout contentLayout;

  public final TextView label;

  public final TextView sublabel;

  private final LinearLayout root;

  private DiscussionCommentRowBinding(
      LinearLayout root,
      TextView dateLabel,
      ImageView icon,
      LinearLayout contentLayout,
      TextView label,
      TextView sublabel) {
    this.root = root;
    this.dateLabel = dateLabel;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.label = label;
    this.sublabel = sublabel;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Looks children up in a fixed order (date_label, discussionCommentIcon, label, sublabel), and
   * id always holds the last ID tried, so on failure the exception names the first child that was
   * absent. The cast of view to LinearLayout throws ClassCastException if the root is of another
   * type.
   */
  public static DiscussionCommentRowBinding bind(View view) {
    int id;
    id = R.id.date_label;

    TextView dateLabel = (TextView) ViewBindings.findChildViewById(view, id);
    if (dateLabel != null) {
      id = R.id.discussionCommentIcon;

      ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icon != null) {
        LinearLayout contentLayout = (LinearLayout) view;

        id = R.id.label;

        TextView label = (TextView) ViewBindings.findChildViewById(view, id);
        if (label != null) {
          id = R.id.sublabel;

          TextView sublabel = (TextView) ViewBindings.findChildViewById(view, id);
          if (sublabel != null) {
            return new DiscussionCommentRowBinding(
                contentLayout, dateLabel, icon, contentLayout, label, sublabel);
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DiscussionCommentRowBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the row root itself, then adds it
    // by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.discussion_comment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
