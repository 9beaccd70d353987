package unnamed;

import com.github.barteksc.pdfviewer.link.LinkHandler;

/** The PDF viewer's link handler under the name the app's handler implements. */
public interface PdfLinkCallback extends LinkHandler {
}
