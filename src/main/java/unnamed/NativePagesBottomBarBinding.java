package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/** View binding of layout native_pages_bottom_bar (a page's reading progress bar and its text). */
public final class NativePagesBottomBarBinding {
  private final View rootView;
  public final ProgressBar progressBar;
  public final TextView progressText;

  private NativePagesBottomBarBinding(View rootView) {
    this.rootView = rootView;
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.progressText = rootView.findViewById(R.id.progress_text);
  }

  public View getRoot() {
    return rootView;
  }

  /** Starts with no progress shown, until the first updateProgress. */
  public void setup() {
    progressBar.setVisibility(View.GONE);
    progressText.setVisibility(View.GONE);
  }

  public static NativePagesBottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_pages_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new NativePagesBottomBarBinding(root);
  }
}
