/* Stand-in for android-pdf-viewer's LinkHandler (not served): told of a tap on a link. */
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public interface LinkHandler {
    void handleLinkEvent(LinkTapEvent event);
}
