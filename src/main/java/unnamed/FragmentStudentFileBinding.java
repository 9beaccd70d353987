/*
 * Binds the student file screen's layout: it inflates the layout, then looks up each view once by
 * id. A fragment then reaches the toolbar, the download buttons, the PDF and image previews, the
 * no-preview panel, the retry view and the spinner through fields. The constructor is private, so
 * inflate is the only way to get a binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.belrelor.android.app.ui.pdf_view.PdfViewFixed;
import com.belrelor.android.app.util.ui.RetryView;

/** View binding of layout fragment_student_file. */
public final class FragmentStudentFileBinding {
  private final View rootView;
  public final Toolbar toolbar;
  public final Button fileDownloadBtn;
  public final View pdfLayout;
  public final PdfViewFixed pdfView;
  public final ImageView imagePreview;
  public final View noPreviewAvailableView;
  public final Button noPreviewDownloadBtn;
  public final RetryView retryView;
  public final ProgressBar loadingSpinner;

  /**
   * Each field holds whatever findViewById returns, so an id absent from the layout leaves its
   * field null rather than failing here.
   */
  private FragmentStudentFileBinding(View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.fileDownloadBtn = rootView.findViewById(R.id.file_download_btn);
    this.pdfLayout = rootView.findViewById(R.id.pdf_layout);
    this.pdfView = rootView.findViewById(R.id.pdf_view);
    this.imagePreview = rootView.findViewById(R.id.image_preview);
    this.noPreviewAvailableView = rootView.findViewById(R.id.no_preview_available_view);
    this.noPreviewDownloadBtn = rootView.findViewById(R.id.no_preview_download_btn);
    this.retryView = rootView.findViewById(R.id.retry_view);
    this.loadingSpinner = rootView.findViewById(R.id.loading_spinner);
  }

  public View getRoot() {
    return rootView;
  }

  public static FragmentStudentFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives the root the parent's layout parameters without attaching it; the
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_student_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentStudentFileBinding(root);
  }
}
