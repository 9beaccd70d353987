/*
 * Holds the nine child views of the item_tree_item row, each looked up once by id so callers reach
 * them as fields. inflate creates the layout, optionally adds it to the parent, then hands the
 * root to bind, which can also wrap a row that is already inflated. Every lookup goes through
 * required, so a layout lacking any of these ids fails while the binding is built, with an
 * exception naming the missing resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding of layout item_tree_item (a module list's item row). */
public final class ItemTreeItemBinding {
  private final View rootView;
  public final ImageView treeItemPausedImage;
  public final ImageView treeItemUnansweredStatusImage;
  public final ProgressBar treeItemPendingStatusProgress;
  public final TextView treeItemTitle;
  public final ImageView treeItemImage;
  public final ImageView treeItemLockImage;
  public final TextView treeItemDueDate;
  public final LinearProgressIndicator treeItemCompletionProgressBar;
  public final TextView treeItemCompletionText;

  /**
   * Resolves the children in field order and the first missing id throws, so a binding that is
   * built never holds a null view field.
   */
  private ItemTreeItemBinding(View rootView) {
    this.rootView = rootView;
    this.treeItemPausedImage = required(rootView, R.id.tree_item_paused_image);
    this.treeItemUnansweredStatusImage = required(rootView, R.id.tree_item_unanswered_status_image);
    this.treeItemPendingStatusProgress = required(rootView, R.id.tree_item_pending_status_progress);
    this.treeItemTitle = required(rootView, R.id.tree_item_title);
    this.treeItemImage = required(rootView, R.id.tree_item_image);
    this.treeItemLockImage = required(rootView, R.id.tree_item_lock_image);
    this.treeItemDueDate = required(rootView, R.id.tree_item_due_date);
    this.treeItemCompletionProgressBar = required(rootView, R.id.tree_item_completion_progress_bar);
    this.treeItemCompletionText = required(rootView, R.id.tree_item_completion_text);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating with false and adding the root by hand keeps root as the row itself; inflating with
   * true would return the parent instead. When attachToParent is true, parent must not be null.
   */
  public static ItemTreeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tree_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * view is not checked; it must contain every id the constructor asks for, or required throws.
   */
  public static ItemTreeItemBinding bind(View view) {
    return new ItemTreeItemBinding(view);
  }

  /**
   * T is inferred from the field being assigned, so a view found under the right id but of another
   * class fails with ClassCastException at that assignment.
   */
  private static <T extends View> T required(View view, int id) {
    T found = view.findViewById(id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
