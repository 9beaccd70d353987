/*
 * Inflates or wraps a folder row's layout and looks up its six child views once, so callers reach
 * them as fields. inflate() creates the view and hands it to bind(), which fails at once if any
 * expected view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding of layout folder_tree_item (a module list's folder row). */
public final class FolderTreeItemBinding {
  private final View rootView;
  public final TextView treeItemFolderTitle;
  public final ImageView treeItemFolderImage;
  public final TextView treeItemDueDate;
  public final LinearProgressIndicator treeItemCompletionProgressBar;
  public final TextView treeItemCompletionText;
  public final LinearLayout treeItemStatusRow;

  private FolderTreeItemBinding(View rootView) {
    this.rootView = rootView;
    this.treeItemFolderTitle = required(rootView, R.id.tree_item_folder_title);
    this.treeItemFolderImage = required(rootView, R.id.tree_item_folder_image);
    this.treeItemDueDate = required(rootView, R.id.tree_item_due_date);
    this.treeItemCompletionProgressBar = required(rootView, R.id.tree_item_completion_progress_bar);
    this.treeItemCompletionText = required(rootView, R.id.tree_item_completion_text);
    this.treeItemStatusRow = required(rootView, R.id.tree_item_status_row);
  }

  public View getRoot() {
    return rootView;
  }

  public static FolderTreeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the row itself rather than the
    // parent, while the parent still supplies layout parameters. The row is added to the parent by
    // hand when asked.
    View root = inflater.inflate(R.layout.folder_tree_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FolderTreeItemBinding bind(View view) {
    return new FolderTreeItemBinding(view);
  }

  /**
   * findViewById searches the view and its descendants. A missing id throws, with the full
   * resource name in the message.
   */
  private static <T extends View> T required(View view, int id) {
    T found = view.findViewById(id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
