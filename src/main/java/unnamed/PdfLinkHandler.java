/*
 * Handles taps on PDF links. A non-empty URI is opened through an ACTION_VIEW intent when some
 * activity can handle it; otherwise a page index makes the viewer jump to that page. When both are
 * present, the URI wins.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

/**
 * Designated link handler for pdf's.
 */
public class PdfLinkHandler implements LinkHandler {

    private static final String TAG = "fg0";
    private PDFView pdfView;

    public PdfLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    private void goToPage(int destPageIdx) {
        pdfView.jumpTo(destPageIdx);
    }

    private void openLink(String uri) {
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        Context context = pdfView.getContext();
        // startActivity would throw if no activity matched, so in that case the tap is only
        // logged.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            android.util.Log.w(TAG, "No activity found for URI: " + uri);
        }
    }

    @Override
    public void handleLinkEvent(LinkTapEvent link) {
        String uri = link.getLink().getUri();
        Integer destPageIdx = link.getLink().getDestPageIdx();

        // A null or empty URI with no page index does nothing.
        if (uri != null && !uri.isEmpty()) {
            openLink(uri);
        } else if (destPageIdx != null) {
            goToPage(destPageIdx);
        }
    }
}
